package com.valnorix.ijo.bean;

public class AliPayResultBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
