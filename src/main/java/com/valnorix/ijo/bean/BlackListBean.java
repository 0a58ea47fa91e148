package com.valnorix.ijo.bean;

public class BlackListBean {
    private String id;
    private String nickname;
    private String avatar;
    private String create_at;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_at() {
        return create_at;
    }
}
