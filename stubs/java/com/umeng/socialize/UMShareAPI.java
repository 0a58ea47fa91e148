package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng social's UMShareAPI (WeChat/QQ sign-in, not served). No WeChat or QQ app runs here: a
 * platform the app has configured (PlatformConfig) signs in the test user of that platform at once, with
 * the openid "test-<platform>-user" and a fresh access token; an unconfigured platform answers onError.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String appId = PlatformConfig.appIds.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (TextUtils.isEmpty(appId) || "0".equals(appId)) {
                    listener.onError(platform, 2, new Throwable(platform + " is not configured"));
                    return;
                }
                String openid = "test-" + platform.name().toLowerCase() + "-user";
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("uid", openid);
                data.put("accessToken", UUID.randomUUID().toString());
                data.put("name", "Test " + platform.name().toLowerCase());
                listener.onComplete(platform, 2, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
