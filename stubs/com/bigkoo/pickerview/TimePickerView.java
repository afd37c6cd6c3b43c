/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), not served by any
 * registry: a date and time picker laid over the screen, with one wheel (NumberPicker) for each of
 * year, month, day, hour, minute and second that setType turns on. "确定" hands the chosen time
 * (kept inside the range) to the OnTimeSelectListener together with the view passed to show();
 * "取消" or a tap outside the panel closes it without choosing.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lays a white panel of platform NumberPicker wheels over a view group, unlike the library, which
 * draws its own WheelView widgets, so scrolling, looping and styling follow NumberPicker here. The
 * Builder's settings are read once, when the views are built in the constructor. show() loads the
 * last confirmed time into the wheels and attaches the overlay. confirm() builds a Calendar from
 * the shown wheels, keeps it inside the range, detaches the overlay and calls the listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Calendar fields of the six wheels, in the order setType and setLabel name them. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final FrameLayout root;
    private Calendar selected;
    private View clickedView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        this.selected = (Calendar) builder.date.clone();
        this.root = createViews(builder.context);
    }

    /**
     * Opens the picker on the last chosen time (at first the one given to setDate); v is handed
     * back to the listener.
     */
    public void show(View v) {
        clickedView = v;
        for (int i = 0; i < FIELDS.length; i++) {
            if (i == 2) {
                // The day wheel gets the length of the month shown before its value is set.
                updateDayRange();
            }
            if (wheels[i] != null) {
                wheels[i].setValue(wheelValue(selected, i));
            }
        }
        if (root.getParent() == null) {
            decorView().addView(root, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    private void confirm() {
        Calendar picked = (Calendar) selected.clone();
        picked.set(Calendar.MILLISECOND, 0);
        // Hidden wheels keep the value of the time the picker opened on.
        int year = wheels[0] != null ? wheels[0].getValue() : selected.get(Calendar.YEAR);
        int month = wheels[1] != null ? wheels[1].getValue() - 1 : selected.get(Calendar.MONTH);
        int day = wheels[2] != null ? wheels[2].getValue() : selected.get(Calendar.DAY_OF_MONTH);
        picked.set(year, month, 1);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                picked.set(FIELDS[i], wheels[i].getValue());
            }
        }
        // In this stub the month and day wheels keep their full span even in the first or last
        // year of the range, so a time outside the range can be scrolled to and is only moved to
        // the nearest end here on confirm. The library's wheels instead narrow the months and days
        // offered at the range's ends.
        if (picked.before(builder.startDate)) {
            picked = (Calendar) builder.startDate.clone();
        } else if (picked.after(builder.endDate)) {
            picked = (Calendar) builder.endDate.clone();
        }
        selected = picked;
        dismiss();
        builder.listener.onTimeSelect(picked.getTime(), clickedView);
    }

    private ViewGroup decorView() {
        if (builder.decorView != null) {
            return builder.decorView;
        }
        if (builder.context instanceof Activity) {
            return (ViewGroup) ((Activity) builder.context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }
        throw new IllegalStateException("TimePickerView needs an Activity context or a decor view");
    }

    private FrameLayout createViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = createButton(context, "确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttonBar.addView(cancel);
        buttonBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        buttonBar.addView(submit);
        panel.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        int padding = (int) (8 * density);
        wheelRow.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                wheels[i] = createWheel(context, i);
                wheelRow.addView(wheels[i]);
                if (builder.centerLabel && builder.labels[i] != null && builder.labels[i].length() > 0) {
                    TextView label = new TextView(context);
                    label.setText(builder.labels[i]);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                    label.setTextColor(Color.DKGRAY);
                    label.setPadding(0, 0, padding, 0);
                    wheelRow.addView(label);
                }
            }
        }
        panel.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return overlay;
    }

    private TextView createButton(Context context, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF057DFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * density);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }

    private NumberPicker createWheel(Context context, final int index) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        switch (FIELDS[index]) {
            case Calendar.YEAR:
                wheel.setMinValue(builder.startDate.get(Calendar.YEAR));
                wheel.setMaxValue(builder.endDate.get(Calendar.YEAR));
                break;
            case Calendar.MONTH:
                wheel.setMinValue(1);
                wheel.setMaxValue(12);
                break;
            case Calendar.DAY_OF_MONTH:
                wheel.setMinValue(1);
                wheel.setMaxValue(31);
                break;
            case Calendar.HOUR_OF_DAY:
                wheel.setMinValue(0);
                wheel.setMaxValue(23);
                break;
            default:
                wheel.setMinValue(0);
                wheel.setMaxValue(59);
                break;
        }
        // With the label not centred it follows every value on the wheel instead.
        final String suffix = builder.centerLabel || builder.labels[index] == null ? "" : builder.labels[index];
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String number = FIELDS[index] == Calendar.YEAR
                        ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
                return number + suffix;
            }
        });
        // NumberPicker.setTextSize exists only from Android 10, so below it setContentSize does
        // not change the wheels' text in this stub, although it still sizes the centred labels;
        // the library applies the size to its wheels on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        if (FIELDS[index] == Calendar.YEAR || FIELDS[index] == Calendar.MONTH) {
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDayRange();
                }
            });
        }
        return wheel;
    }

    /** The day wheel ends at the last day of the month the year and month wheels show. */
    private void updateDayRange() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = (Calendar) selected.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            month.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            month.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static int wheelValue(Calendar calendar, int index) {
        int value = calendar.get(FIELDS[index]);
        return FIELDS[index] == Calendar.MONTH ? value + 1 : value;
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        /**
         * Which wheels to show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * True shows each label once beside its wheel, false after every value on the wheel.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Colour of the line between the buttons and the wheels. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Text size of the wheels and labels, in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** The time the picker opens on. */
        public Builder setDate(Calendar date) {
            if (date != null) {
                this.date = (Calendar) date.clone();
            }
            return this;
        }

        /** The earliest and latest time that can be chosen. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) {
                this.startDate = (Calendar) startDate.clone();
            }
            if (endDate != null) {
                this.endDate = (Calendar) endDate.clone();
            }
            return this;
        }

        /**
         * The view group the picker is laid over; null uses the activity's content view.
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
