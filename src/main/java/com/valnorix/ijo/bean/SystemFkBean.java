package com.valnorix.ijo.bean;

public class SystemFkBean {

    private String title;
    private String avatar;
    private String last_msg;

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLast_msg() {
        return last_msg;
    }
}
