package com.valnorix.ijo.bean;

public class MomentGuideBean {

    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
