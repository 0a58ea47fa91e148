// Stand-in for the payment cashier SDK's result listener (com.pay.paytypelibrary, not served).
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {

    void onSuccess(OrderInfo orderInfo);

    void onError(String errorMsg);
}
