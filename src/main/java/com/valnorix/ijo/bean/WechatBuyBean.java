/*
 * Pairs a coin amount with a wx string, both stored as given with no parsing.
 */
package com.valnorix.ijo.bean;

public class WechatBuyBean {
    private String coin;
    private String wx;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
