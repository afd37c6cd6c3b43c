/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Keeps the UI layer's version name, which the SDK reports to its server; the stand-in only stores
 * it.
 */
package com.baijiayun.livecore.utils;

public class LPSdkVersionUtils {
    private static String sdkVersion;

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }
}
