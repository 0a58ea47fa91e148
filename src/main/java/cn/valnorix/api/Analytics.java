package cn.valnorix.api;

import com.umeng.commonsdk.UMConfigure;

import app.main.common.BaseApplication;

/**
 * Starts Umeng analytics; the app key and channel come from the manifest's UMENG_APPKEY and
 * UMENG_CHANNEL meta-data.
 */
public class Analytics {
    public static void init(BaseApplication application) {
        UMConfigure.init(application, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
