package com.valnorix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valnorix.api.PrefsCache;

/**
 * Opens the pages that banners, dialogs and the mine tab link to.
 */
public class ActivityLauncher {

    private final Context context;

    public ActivityLauncher(Context context) {
        this.context = context;
    }

    /** A banner or notice link, shown in the in-app web page. */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "swb.ijp.chat.WebViewActivity");
        intent.putExtra("url", url.trim());
        start(intent);
    }

    /** The earn-money page: inviting friends for points. */
    public void openHome() {
        start(new Intent().setClassName(context, "swb.ijp.chat.InviteShareActivity"));
    }

    /** The recharge lottery's winning records, a page of the web domain. */
    public void openWinningRecords() {
        String domain = PrefsCache.getInstance().getString("webImBackUpDomain", "");
        openUrl(domain + "/lottery/record");
    }

    /** The lottery activity, a page of the web domain. */
    public void openLotteryWeb() {
        String domain = PrefsCache.getInstance().getString("webImBackUpDomain", "");
        openUrl(domain + "/lottery/index");
    }

    /** The charm and wealth rankings. */
    public void openRankList() {
        start(new Intent().setClassName(context, "swb.ijp.chat.RankActivity"));
    }

    private void start(Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
