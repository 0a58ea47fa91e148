/*
 * Sends Umeng analytics events through MobclickAgent for payment, VIP, recharge and WebView
 * failures. Most labels start with the user id stored under the UserPrefs key user_uid, followed
 * by parts joined by '/'. The three payment result events also append the local time as MM-dd
 * HH:mm:ss. With no stored id, the label simply begins with '/'.
 */
package com.valnorix.app.utils;

import android.content.Context;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClipboardUtil {
    public static void reportPaySuccessInGame(Context context) {
        // The in-game event is sent only while the shared flag isInGameRoom is true; when the flag
        // is unset it defaults to false and nothing is reported.
        boolean isInGameRoom = SharedPrefsHelper.getInstance().getBoolean("isInGameRoom", false);
        if (isInGameRoom) {
            MobclickAgent.onEvent(context, "native_pay_success_by_game");
        }
    }

    public static void reportPaySuccess(Context context, String productId) {
        // A new SimpleDateFormat is built for each call, so the formatter is never shared between
        // threads; the label shape is uid/productId/time.
        MobclickAgent.onEvent(context, "native_pay_success", UserPrefs.getInstance().getString("user_uid", "") + "/" + productId
                + "/" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    public static void reportPayCancel(Context context, String productId) {
        MobclickAgent.onEvent(context, "native_pay_cancel", UserPrefs.getInstance().getString("user_uid", "") + "/" + productId
                + "/" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    public static void reportPayFail(Context context, String productId) {
        MobclickAgent.onEvent(context, "native_pay_fail", UserPrefs.getInstance().getString("user_uid", "") + "/" + productId
                + "/" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    public static void reportOpenVip(Context context, String id) {
        MobclickAgent.onEvent(context, "open_vip", UserPrefs.getInstance().getString("user_uid", "") + "/" + id);
    }

    public static void reportSelectChargePackage(Context context, String id) {
        MobclickAgent.onEvent(context, "select_charge_package", UserPrefs.getInstance().getString("user_uid", "") + "/" + id);
    }

    public static void reportChargeMeidou(Context context, String id) {
        MobclickAgent.onEvent(context, "charge_meidou", UserPrefs.getInstance().getString("user_uid", "") + "/" + id);
    }

    public static void reportWebviewFail(Context context, String url) {
        MobclickAgent.onEvent(context, "webview_fail", UserPrefs.getInstance().getString("user_uid", "") + "/" + url);
    }

    public static void reportWebviewFailWithCode(Context context, int code, String extra) {
        // Shares the webview_fail event id with reportWebviewFail, so both label shapes, uid/url
        // and uid/code/extra, land under one event.
        MobclickAgent.onEvent(context, "webview_fail", UserPrefs.getInstance().getString("user_uid", "") + "/" + code + "/" + extra);
    }
}
