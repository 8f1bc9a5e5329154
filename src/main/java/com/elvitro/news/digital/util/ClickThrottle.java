/*
 * Debounces clicks across the whole process: isFastClick returns true for a click less than 500 ms
 * after the last accepted one, using one static timestamp shared by all callers.
 */
package com.elvitro.news.digital.util;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged. With an accepted click at 1000 ms, clicks
        // at 1300 and 1450 return true, and one at 1600 returns false and becomes the new base. An
        // elapsed time of zero or less counts as accepted.
        if (0 < elapsedTime && elapsedTime < 500) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
