package com.valnorix.ijo.bean;

public class RankBean {

    private String avatar;
    private String nickname;
    private String coin;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCoin() {
        return coin;
    }
}
