package com.valnorix.ijo.bean;

public class WeekStarBean {

    private String toUid;

    public String getToUid() {
        return toUid;
    }
}
