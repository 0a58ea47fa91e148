package com.valnorix.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valnorix.ijo.bean.GiftBean;

import java.util.List;

public class GiftSender {

    private static GiftSender instance;
    private Context context;
    private List<GiftBean> giftList;

    private GiftSender(Context context, List<GiftBean> giftList) {
        this.context = context;
        this.giftList = giftList;
    }

    public static GiftSender getInstance(Context context, List<GiftBean> giftList) {
        if (instance == null) {
            instance = new GiftSender(context, giftList);
        }
        return instance;
    }

    public void sendGifts() {
        if (giftList == null || giftList.isEmpty()) {
            return;
        }
        for (int i = 0; i < giftList.size(); i++) {
            GiftBean giftBean = giftList.get(i);
            String url = giftBean.getGiftData();
            String requestId = giftBean.getRequestId();

            if ("1".equals(giftBean.getGiftType())) {
                if (!TextUtils.isEmpty(url)) {
                    boolean exists = FileHelper.cacheFileExists(requestId, url);
                    if (!exists) {
                        new ZipDownloadTask(context, giftBean.getRequestId(), giftBean.getGiftData()).execute();
                    }
                }
            }
        }
    }
}
