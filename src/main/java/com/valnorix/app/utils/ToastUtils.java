/*
 * Shows messages through one reused centered toast, plus a separate second toast for
 * showSingleToast. showToast creates the shared toast on first use. On later calls it re-shows the
 * toast when the text matches the last one set, or swaps in the new text first. The static time
 * fields hold the current and previous stamped call times for that re-show check.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.valnorix.api.CustomToast;

/**
 * 在这里使用自己写的Toast类
 */
public class ToastUtils {


    protected static CustomToast toast = null;
    public static CustomToast secondToast = null;
    private static long currentShowTime;
    private static long previousShowTime;
    private static String lastMessage;

    /**
     * 显示土司内容
     */
    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message) && context != null) {
            if (toast == null) {
                toast = CustomToast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                previousShowTime = System.currentTimeMillis();
            } else {
                currentShowTime = System.currentTimeMillis();
                // 相同内容直接再次显示，不同内容先更新文字
                if (message.equals(lastMessage)) {
                    // lastMessage is not set when the toast is first created, so a repeat of that
                    // first text goes once through the update branch. The time check passes
                    // whenever at least a millisecond has passed since the previous stamp.
                    if (currentShowTime - previousShowTime > 0) {
                        toast.show();
                    }
                } else {
                    lastMessage = message;
                    toast.setText(message);
                    toast.show();
                }

            }
        }
        // Runs on every call, even an ignored empty message. previousShowTime thus ends each call
        // equal to currentShowTime, which stays 0 until a call after the first.
        previousShowTime = currentShowTime;
    }

    /**
     * 显示吐司内容 id
     */
    public static void showToastById(Context context, int messageId) {
        // The string is resolved before showToast's null check, so a null context throws here.
        showToast(context, context.getString(messageId));
    }


    public static void showSingleToast(Context context, String message) {
        // No empty or null check here; the second toast is created once, and its text and duration
        // are reset on reuse.
        if (secondToast == null) {
            secondToast = CustomToast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            secondToast.setText(message);
            secondToast.setDuration(Toast.LENGTH_SHORT);
        }
        secondToast.show();
    }

}
