package com.valnorix.ijo.bean;

public class LiveCloseSocketBean {

    private String note;

    public String getNote() {
        return note;
    }
}
