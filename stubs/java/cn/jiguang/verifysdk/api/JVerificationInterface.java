package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Stand-in for JVerification (cn.jiguang.verifysdk, one-tap phone login through the mobile
 * carrier, not served). One-tap login is available when the device has a ready SIM with its own
 * number (Robolectric's SIM has none, so the app falls back to its phone login); then pre-login and
 * login succeed, the login token standing for that number (the backend stand-in logs in the
 * number's account). No authorization page is shown.
 */
public class JVerificationInterface {
    private static final int INIT_SUCCESS = 8000;
    private static final int PRELOGIN_FAILED = 7001;
    private static final int LOGIN_FAILED = 6001;
    private static final int PRELOGIN_SUCCESS = 7000;
    private static final int LOGIN_SUCCESS = 6000;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(INIT_SUCCESS, "init success");
    }

    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY && !TextUtils.isEmpty(tm.getLine1Number());
    }

    public static void preLogin(final Context context, int timeout, final PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (checkVerifyEnable(context)) {
                    listener.onResult(PRELOGIN_SUCCESS, "preLogin success", token(context), "CM");
                } else {
                    listener.onResult(PRELOGIN_FAILED, "no carrier network", null, null);
                }
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(final Activity activity, boolean autoFinish, final VerifyListener listener, AuthPageEventListener eventListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (checkVerifyEnable(activity)) {
                    listener.onResult(LOGIN_SUCCESS, token(activity), "CM");
                } else {
                    listener.onResult(LOGIN_FAILED, "no carrier network", null);
                }
            }
        });
    }

    public static void dismissLoginAuthActivity() {
    }

    private static String token(Context context) {
        String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return TextUtils.isEmpty(number) ? null : "jv-" + number;
    }
}
