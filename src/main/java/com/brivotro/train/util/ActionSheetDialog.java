/*
 * Collects menu entries in a list and builds the whole view only when show runs: a white rounded
 * panel holding the entries with dividers, and a separate cancel panel below it, placed in a
 * Dialog pinned to the bottom of the screen. builder creates the Dialog, and show creates it if
 * builder was never called. The two cancel settings are only stored by their setters and copied
 * onto the Dialog in show, so they and every addSheetItem call must come before show.
 */
package com.brivotro.train.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS 风格的底部操作菜单：
 * new ActionSheetDialog(context).builder().addSheetItem(..).addSheetItem(..).show()，
 * 点击某一项后菜单关闭并回调该项的监听（which 为该项的序号，从 1 开始），最下方是"取消"。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Both default to true, so back and outside taps close the sheet unless a setter turns them
     * off before show.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框，之后再添加菜单项
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        // Each builder call makes a new Dialog; the no-title feature must be requested before any
        // content is set, which is why it happens here rather than after setContentView in show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        this.cancelable = cancel;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * 添加一个菜单项
     *
     * @param strItem  文字
     * @param color    文字颜色，为 null 时用蓝色
     * @param listener 点击监听，可以为 null
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        if (dialog == null) {
            builder();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Gives 8 dp of side and bottom margin around both panels, and none at the top.
        root.setPadding(dp(8), 0, dp(8), dp(8));

        // 菜单项
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(roundBackground());
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Positions passed to the listener start at 1, so the third entry added reports 3.
            final int which = i + 1;
            final SheetItem item = sheetItemList.get(i);
            // A 1 px divider goes between entries, never above the first.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // A null color falls back to blue here, at show time, not when the entry is added.
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            TextView textView = createItemView(item.name, Color.parseColor(color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener sees the
                    // sheet already closing.
                    dialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(which);
                    }
                }
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 取消
        TextView cancel = createItemView("取消", Color.parseColor(SheetItemColor.Blue.getName()));
        cancel.setBackground(roundBackground());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();

        // Window settings are applied after show. Bottom-left gravity with zero offsets and full
        // width stretches the sheet across the screen, and the transparent window background lets
        // only the rounded panels and the gap between them show.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView createItemView(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(8) at density 1.5 gives 12, and dp(1) gives 2.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 菜单项点击监听，which 为菜单项序号（从 1 开始）
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * 菜单项文字颜色
     */
    public enum SheetItemColor {
        /**
         * getName returns the hex string, which show passes to Color.parseColor, not the
         * constant's name.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
