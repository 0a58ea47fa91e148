package com.valnorix.ijo.bean;

public class LiveHeartBean {

    private String status;
    private String total_time;
    private String surplus_time;

    public String getStatus() {
        return status;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getSurplus_time() {
        return surplus_time;
    }
}
