package com.valnorix.ijo.bean;

public class WeChatPayResultBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
