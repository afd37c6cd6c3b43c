/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Screen measures: the full screen size including system bars, the height of the navigation
 * (virtual key) bar, and whether the soft keyboard covers the lower third of the window.
 */
package com.baijiayun.live.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtil {
    private final Context context;

    public ScreenUtil(Context context) {
        this.context = context;
    }

    /** Width and height of the whole screen in pixels, system bars included. */
    public static int[] getRawScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Height of the navigation bar in pixels: the screen height less the usable height. */
    public int getVirtualKeyHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics usable = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(usable);
        return Math.max(0, getRawScreenSize(context)[1] - usable.heightPixels);
    }

    /** True when the visible part of the window ends above two thirds of the window's height. */
    public boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        return decorView.getHeight() * 2 / 3 > visible.bottom;
    }
}
