package com.valnorix.ijo.bean;

public class BigPicBean {

    private String url;

    public BigPicBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
