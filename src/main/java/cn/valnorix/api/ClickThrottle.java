/*
 * Reports a click as rapid when it arrives under 500 ms after the last accepted click; rapid
 * clicks don't move the timer.
 */
package cn.valnorix.api;

public class ClickThrottle {

    private static long lastClickTime;

    //判断是否快速点击
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long duration = time - lastClickTime;
        // On the first call lastClickTime is 0, so the gap is huge and the click is accepted.
        if (0L < duration && duration < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
