/*
 * Builds the wheel views for either a list of strings or a year-month-day date, then passes them
 * with a Runnable to showDialog. showDialog lays them side by side under a cancel/confirm bar in a
 * bottom dialog. The Runnable runs only when confirm is tapped, and it reads the wheels' values at
 * that moment. In the date picker, one listener on the year and month wheels keeps the day wheel's
 * range equal to the chosen month's length.
 */
package com.brivotro.train.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rd.uikit.ios.wheel.RDWheel;

/**
 * 底部弹出的滚轮选择框：
 * showTextWheel 从一组文字中选一项，showDateWheel 选择年月日（yyyy-MM-dd），
 * 点"确定"后把结果写进传入的 TextView，点"取消"不做任何修改。
 */
public class DateWheel {
    /**
     * The same pattern parses the text already in the view, and the %04d-%02d-%02d output matches
     * it, so a confirmed date is read back the next time the wheel opens.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * 年份滚轮的范围：今年前后各这么多年
     */
    private static final int YEAR_RANGE = 10;

    private Activity activity;
    /**
     * May be null; it is used only to read the screen width, which then comes from the activity's
     * resources instead.
     */
    private WindowManager windowManager;

    /**
     * 选择回调：确定后先 selectItem(选中的位置)，再 selected()
     */
    public interface YMDClickCallback {
        void selectItem(int pos);

        void selected();
    }

    public DateWheel(Activity activity, WindowManager windowManager) {
        this.activity = activity;
        this.windowManager = windowManager;
    }

    /**
     * 文字滚轮，确定后把选中的文字写进 textView
     */
    public void showTextWheel(List<String> list, TextView textView) {
        showTextWheel(list, textView, null);
    }

    /**
     * 文字滚轮，确定后把选中的文字写进 textView，再回调 callback（可以为 null）。
     * 列表为空时写入 ""，回调的位置为 0。
     */
    public void showTextWheel(final List<String> list, final TextView textView, final YMDClickCallback callback) {
        // A null list is treated as empty.
        final List<String> items = list == null ? new ArrayList<String>() : list;
        final RDWheel wheel = new RDWheel(activity);
        wheel.setItems(items);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // 已经选过的值作为初始位置
        int index = items.indexOf(textView.getText().toString());
        if (index >= 0) {
            wheel.setValue(index);
        }
        // Zero width with weight 1 lets all wheels in the row share its width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheel.setLayoutParams(params);

        showDialog(new View[]{wheel}, new Runnable() {
            @Override
            public void run() {
                textView.setText(wheel.getSeletedItem());
                if (callback != null) {
                    // With no items the reported position is 0, rather than whatever the wheel
                    // holds.
                    callback.selectItem(items.isEmpty() ? 0 : wheel.getValue());
                    callback.selected();
                }
            }
        });
    }

    /**
     * 年月日滚轮，确定后把日期按 yyyy-MM-dd 写进 textView；
     * textView 中已有合法日期时从该日期开始，否则从今天开始。
     */
    public void showDateWheel(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        String old = textView.getText().toString().trim();
        if (old.length() > 0) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
                // Strict parsing rejects values such as day 30 of February instead of rolling them
                // into March. parse also reads only from the start, so any text after a valid date
                // is ignored.
                format.setLenient(false);
                calendar.setTime(format.parse(old));
            } catch (ParseException e) {
                // On a parse failure the wheels start from the current date.
                calendar = Calendar.getInstance();
            }
        }
        final int firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEAR_RANGE;
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) + YEAR_RANGE;
        // A year outside the 21-year range is pulled to its nearest end, e.g. a date 30 years back
        // starts at the first year; the month and day are kept.
        final int year = Math.min(Math.max(calendar.get(Calendar.YEAR), firstYear), lastYear);

        final NumberPicker yearWheel = createNumberWheel(firstYear, lastYear, year, "年");
        final NumberPicker monthWheel = createNumberWheel(1, 12, calendar.get(Calendar.MONTH) + 1, "月");
        // The day range uses the clamped year, so day 29 of February moved into a non-leap year
        // starts at 28.
        final NumberPicker dayWheel = createNumberWheel(1, daysOfMonth(year, calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH), "日");

        // 年或月变化时更新当月天数
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: day 31 with the month changed to April gives a max of 30, and the day
                // moves to 30; the maximum is set first so the new value is in range.
                int max = daysOfMonth(yearWheel.getValue(), monthWheel.getValue());
                int day = Math.min(dayWheel.getValue(), max);
                dayWheel.setMaxValue(max);
                dayWheel.setValue(day);
            }
        };
        // The day wheel has no listener because its value never changes the month length.
        yearWheel.setOnValueChangedListener(changeListener);
        monthWheel.setOnValueChangedListener(changeListener);

        showDialog(new View[]{yearWheel, monthWheel, dayWheel}, new Runnable() {
            @Override
            public void run() {
                // Fields are zero-padded, e.g. month 3 and day 7 become -03-07.
                textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue()));
            }
        });
    }

    // 数字滚轮，显示为 "2019年"、"5月" 这样的文字
    private NumberPicker createNumberWheel(int min, int max, int value, final String unit) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The start value is clamped into range, e.g. 31 in a range of 1..30 gives 30.
        picker.setValue(Math.min(Math.max(value, min), max));
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        });
        picker.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current day from the calendar. Otherwise, setting February while
        // today is the 31st would roll into March and return March's length.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum counts leap years, so February gives 29 or 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 弹出底部对话框：上方"取消 / 确定"，下方并排放置滚轮；确定时先关闭对话框再执行 onConfirm
     */
    private void showDialog(View[] wheels, final Runnable onConfirm) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = createBarButton("取消", Color.parseColor("#666666"));
        View space = new View(activity);
        TextView certain = createBarButton("确定", Color.parseColor("#037BFF"));
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        // The weighted empty view pushes cancel to the left edge and confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(certain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelLayout = new LinearLayout(activity);
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelLayout.setGravity(Gravity.CENTER);
        for (View wheel : wheels) {
            wheelLayout.addView(wheel);
        }
        root.addView(wheelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm.run();
            }
        });

        dialog.setContentView(root);
        // Back and outside taps close the dialog like cancel does, without running onConfirm.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 铺满屏幕宽度，贴在屏幕底部
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Window attributes are changed after show; zeroing the decor padding lets the white
            // root reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenWidth();
            window.setAttributes(lp);
        }
    }

    private TextView createBarButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int screenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = activity.getResources().getDisplayMetrics();
        }
        // A width read as 0 falls back to MATCH_PARENT.
        return metrics.widthPixels > 0 ? metrics.widthPixels : WindowManager.LayoutParams.MATCH_PARENT;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. dp(44) at density 1.5 gives 66.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
