/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Argument checks: a null reference throws NullPointerException.
 */
package com.baijiayun.live.ui.utils;

public class Precondition {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
