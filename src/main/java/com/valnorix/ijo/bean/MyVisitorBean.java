package com.valnorix.ijo.bean;

public class MyVisitorBean {

    private String nickname;
    private String avatar;
    private String onlineStatus;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
