package com.valnorix.ijo.bean;

public class GuardListBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
