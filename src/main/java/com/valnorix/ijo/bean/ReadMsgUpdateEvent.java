package com.valnorix.ijo.bean;

public class ReadMsgUpdateEvent {

    private String uid;

    public ReadMsgUpdateEvent() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
