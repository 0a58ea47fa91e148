/*
 * Reports whether this call came under 1000 ms after the previous one, app-wide; each call, rapid
 * or not, resets the timer.
 */
package com.valnorix.app.utils;

public class CallStatusUtils {
    private static long lastClickTime = 0;
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isRapid = (currentTime - lastClickTime) < 1000;
        lastClickTime = currentTime;
        return isRapid;
    }

}
