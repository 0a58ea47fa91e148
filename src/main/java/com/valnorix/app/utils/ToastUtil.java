package com.valnorix.app.utils;

import android.content.Context;

/**
 * Same toasts as {@link ToastUtils}, under the name some screens use.
 */
public class ToastUtil extends ToastUtils {

    public static void showToast(Context context, int messageId) {
        showToastById(context, messageId);
    }
}
