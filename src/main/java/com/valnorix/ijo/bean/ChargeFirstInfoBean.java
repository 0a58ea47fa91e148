package com.valnorix.ijo.bean;

public class ChargeFirstInfoBean {

    private String time;
    private String num;
    private String coin;

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public String getCoin() {
        return coin;
    }
}
