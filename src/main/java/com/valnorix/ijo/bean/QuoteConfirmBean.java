package com.valnorix.ijo.bean;

public class QuoteConfirmBean {

    private String note;

    public String getNote() {
        return note;
    }
}
