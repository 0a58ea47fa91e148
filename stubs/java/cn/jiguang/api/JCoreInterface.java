package cn.jiguang.api;

import android.content.Context;

/**
 * Stand-in for JPush's core (cn.jiguang, push host service, not served): no push service runs
 * here, so there is nothing to wake.
 */
public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
