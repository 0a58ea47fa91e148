package com.valnorix.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pay.paytypelibrary.base.OrderInfo;

/**
 * Takes an order to its payment. The pay page the server returns (WeChat H5 or Alipay) opens in the
 * in-app web page; the WeChat mini program and UnionPay apps are not on this device, so those
 * payments stay unpaid.
 */
public class PayManager {

    private final Activity activity;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    public void notifyResult(String url) {
        openPayUrl(url);
    }

    public void openPayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(activity, "支付未完成");
            return;
        }
        Intent intent = new Intent().setClassName(activity, "swb.ijp.chat.WebViewActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", "支付");
        activity.startActivity(intent);
    }

    public void launchWeChatMiniProgram(Activity activity, OrderInfo orderInfo) {
        ToastUtils.showToast(activity, "支付未完成");
    }

    public void payWithUnionPay(Activity activity, String tradeNo) {
        ToastUtils.showToast(activity, "支付未完成");
    }

    public void handlePayResult(Activity activity, Intent data) {
        ToastUtils.showToast(activity, "支付未完成");
    }
}
