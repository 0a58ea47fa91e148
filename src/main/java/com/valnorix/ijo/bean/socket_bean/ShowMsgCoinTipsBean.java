package com.valnorix.ijo.bean.socket_bean;

public class ShowMsgCoinTipsBean {

    private String is_tip;

    public String getIs_tip() {
        return is_tip;
    }
}
