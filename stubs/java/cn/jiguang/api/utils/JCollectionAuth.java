package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for JPush's data-collection consent (cn.jiguang, push host service, not served).
 */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
