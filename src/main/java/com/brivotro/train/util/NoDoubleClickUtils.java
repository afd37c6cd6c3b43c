/*
 * Debounces clicks app-wide: isFastClick is true within CLICK_DELAY ms of the last accepted call;
 * only accepted calls reset lastClickTime, which starts at 0.
 */
package com.brivotro.train.util;

public class NoDoubleClickUtils {

        public  static final long CLICK_DELAY = 1000;

        private static long lastClickTime;

        public static synchronized boolean isFastClick() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < CLICK_DELAY) {
                return true;
            }
            lastClickTime = currentTime;
            return false;
        }
}
