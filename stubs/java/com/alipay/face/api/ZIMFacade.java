// Stand-in for the face-verification SDK's ZIMFacade (Alipay ZOLOZ real-person check, a host service that
// can't run here): reports this device's meta info and answers every verify with a camera failure, so it
// never verifies anyone by itself. With -Dzim.wish=true (the SDK's server asking for a spoken consent, which
// it decides per verify and is not here) the verify opens the wish recording (com.alipay.wish.api.ZimWishScreen)
// over the app's screen instead, which answers when the recording ends.
package com.alipay.face.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {

    /** The SDK's code for a failed check; reason Z1020: the camera could not be opened. */
    static final int CODE_FAILED = 1001;

    private final Context context;

    public ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("zimVer", "1.0.0");
            meta.put("appVersion", appVersion(context));
            meta.put("bioMetaInfo", "");
            meta.put("appName", context.getPackageName());
            meta.put("deviceType", "android");
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("apdidToken", "");
            meta.put("deviceModel", Build.MODEL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return meta.toString();
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        if (Boolean.getBoolean("zim.wish") && context instanceof Activity) {
            new com.alipay.wish.api.ZimWishScreen((Activity) context, certifyId, callback).show();
            return;
        }
        callback.response(new ZIMResponse(CODE_FAILED, "Z1020"));
    }
}
