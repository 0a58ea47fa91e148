package com.valnorix.ijo.bean;

public class EmojiBean {

    private String content;

    public String getContent() {
        return content;
    }
}
