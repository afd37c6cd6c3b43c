/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Converts pixels to density-independent pixels, rounded to the nearest whole dp.
 */
package com.baijiayun.live.ui.utils;

import android.content.Context;

public class DisplayUtils {
    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
