package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng social's ShareAction (share SDK, not served). No WeChat or QQ app runs here: a share to a
 * platform the app has configured (PlatformConfig; MORE needs none) hands the page's text to the system share
 * sheet (ACTION_SEND) and then answers onResult; an unconfigured platform answers onError.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                SHARE_MEDIA account = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN
                        : platform == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : platform;
                String appId = PlatformConfig.appIds.get(account);
                if (platform != SHARE_MEDIA.MORE && (TextUtils.isEmpty(appId) || "0".equals(appId))) {
                    listener.onError(platform, new Throwable(platform + " is not configured"));
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, web.toText());
                activity.startActivity(Intent.createChooser(send, null));
                listener.onResult(platform);
            }
        });
    }
}
