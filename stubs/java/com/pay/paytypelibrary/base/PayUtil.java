// Stand-in for the payment cashier SDK's entry point (com.pay.paytypelibrary, not served). Payment is a host
// service that is not available here: every cashier payment answers unpaid (onError), never onSuccess.
package com.pay.paytypelibrary.base;

import android.app.Activity;

public class PayUtil {

    public static void CashierPaySingle(Activity activity, String orderJson, OnPayResultListener listener) {
        listener.onError("支付未完成");
    }
}
