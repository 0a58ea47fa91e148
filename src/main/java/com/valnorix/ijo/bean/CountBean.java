package com.valnorix.ijo.bean;

public class CountBean {

    private String love_num;
    private String love_count;
    private String share_num;

    public String getLove_num() {
        return love_num;
    }

    public String getLove_count() {
        return love_count;
    }

    public String getShare_num() {
        return share_num;
    }
}
