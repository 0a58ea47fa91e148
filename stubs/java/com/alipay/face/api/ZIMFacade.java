// Stand-in for the face-verification SDK's ZIMFacade (Alipay ZOLOZ real-person check, a host service that
// can't run here): reports this device's meta info; verify runs the face scan through the app's own scan
// screen (cn.valnorix.api.ToygerFragment with FaceVerifyController and FaceVerifyManager) in the SDK's scan
// activity (com.alipay.face.ui.ToygerActivity), and answers with the scan's end code. Its camera, face
// service and verify request are stand-ins too (CameraSurfaceView, ToygerFaceService, faceverify.t), none
// of which passes a face by itself, so it never verifies anyone by itself. With -Dzim.wish=true (the SDK's
// server asking for a spoken consent, which it decides per verify and is not here) the verify opens the wish
// recording (com.alipay.wish.api.ZimWishScreen) over the app's screen instead, which answers when the
// recording ends.
package com.alipay.face.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alipay.face.ui.ToygerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.valnorix.api.CameraErrorCodes;
import cn.valnorix.api.FaceVerifyController;
import cn.valnorix.api.FaceVerifyManager;
import cn.valnorix.api.ToygerFragment;

public class ZIMFacade {

    /** The SDK's answer codes: passed, failed (reason: the scan's end code), cancelled, network error, not passed. */
    static final int CODE_SUCCESS = 1000;
    static final int CODE_FAILED = 1001;
    static final int CODE_CANCEL = 1003;
    static final int CODE_NETWORK = 2002;
    static final int CODE_NOT_PASSED = 2006;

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

    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        if (Boolean.getBoolean("zim.wish") && context instanceof Activity) {
            new com.alipay.wish.api.ZimWishScreen((Activity) context, certifyId, callback).show();
            return;
        }
        FaceVerifyManager manager = FaceVerifyManager.instance;
        manager.bizId = certifyId;
        faceverify.n init = new faceverify.n();
        init.c = new faceverify.o();
        init.c.g = new faceverify.j();
        manager.setVerifyResult(init);
        manager.activityClass = FaceVerifyController.class;
        manager.fragmentClass = ToygerFragment.class;
        manager.retCallback = new ZIMRetCallback() {
            @Override
            public void onZimFinish(String code, String message) {
                callback.response(new ZIMResponse(answerCode(code), code));
            }
        };
        Intent intent = new Intent(context, ToygerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static int answerCode(String code) {
        if (CameraErrorCodes.Code.CODE_22.equals(code)) {
            return CODE_SUCCESS;
        }
        if (code.startsWith(CameraErrorCodes.Code.CODE_23)) {
            return CODE_NOT_PASSED;
        }
        if (CameraErrorCodes.Code.CLOSE.equals(code)) {
            return CODE_CANCEL;
        }
        if (code.equals(CameraErrorCodes.Code.CODE_2) || code.equals(CameraErrorCodes.Code.CODE_6)
                || code.equals(CameraErrorCodes.Code.CODE_7) || code.equals(CameraErrorCodes.Code.CODE_8)) {
            return CODE_NETWORK;
        }
        return CODE_FAILED;
    }
}
