package com.valnorix.ijo.bean;

public class MatchListBean {

    private String level;
    private String nickname;
    private String avatar;
    private String id;

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }
}
