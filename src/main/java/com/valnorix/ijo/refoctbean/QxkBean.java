package com.valnorix.ijo.refoctbean;

public class QxkBean {

    private String content;

    public String getContent() {
        return content;
    }
}
