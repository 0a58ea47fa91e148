// Stand-in for the payment cashier SDK's OrderInfo (com.pay.paytypelibrary, not served): the order the
// cashier hands back. This host has no cashier, so no order is ever filled in. Only the members the app calls.
package com.pay.paytypelibrary.base;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    private String tradeNo;
    private String tokenId;
    private String h5PayResAction;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getH5PayResAction() {
        return h5PayResAction;
    }
}
