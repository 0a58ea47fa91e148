package com.valnorix.ijo.refoctbean;

public class VideoBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
