package com.valnorix.ijo.bean;

public class RandomNickname {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
