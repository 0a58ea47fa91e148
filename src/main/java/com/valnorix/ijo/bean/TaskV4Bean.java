package com.valnorix.ijo.bean;

public class TaskV4Bean {
    private String type;
    private String title;
    private String sub_title;
    private String icon;
    private String prize_num;
    private String prize_icon;
    private String status;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrize_num() {
        return prize_num;
    }

    public String getPrize_icon() {
        return prize_icon;
    }

    public String getStatus() {
        return status;
    }
}
