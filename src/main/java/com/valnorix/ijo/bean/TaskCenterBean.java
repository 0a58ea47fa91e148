package com.valnorix.ijo.bean;

public class TaskCenterBean {
    private String type;
    private String status;
    private String title;
    private String desc;
    private String icon;
    private String coin;
    private String isCoin;
    private String numText;
    private String progress;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getCoin() {
        return coin;
    }

    public String getIsCoin() {
        return isCoin;
    }

    public String getNumText() {
        return numText;
    }

    public String getProgress() {
        return progress;
    }
}
