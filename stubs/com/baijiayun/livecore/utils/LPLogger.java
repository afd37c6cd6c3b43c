/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The SDK's log helper: writes an error line to the Android log under the tag LPLogger.
 */
package com.baijiayun.livecore.utils;

import android.util.Log;

public class LPLogger {
    public static void e(String message) {
        Log.e("LPLogger", String.valueOf(message));
    }
}
