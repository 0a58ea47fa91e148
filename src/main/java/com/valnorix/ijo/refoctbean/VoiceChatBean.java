package com.valnorix.ijo.refoctbean;

public class VoiceChatBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
