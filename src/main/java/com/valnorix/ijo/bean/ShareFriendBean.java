package com.valnorix.ijo.bean;

public class ShareFriendBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
