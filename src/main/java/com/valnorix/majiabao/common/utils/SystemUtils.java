package com.valnorix.majiabao.common.utils;

import android.app.Activity;
import android.content.Context;

import cn.valnorix.api.ScreenUtils;

/** The vest skin's screen helper: cn.valnorix.api.ScreenUtils under the names its files use. */
public class SystemUtils extends ScreenUtils {

    public static int[] getDeviceWh(Context context) {
        return getScreenSize(context);
    }

    public static int getDisplayWidth(Activity activity) {
        return getScreenWidth(activity);
    }
}
