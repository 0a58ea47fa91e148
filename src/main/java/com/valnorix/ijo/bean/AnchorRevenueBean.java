package com.valnorix.ijo.bean;

public class AnchorRevenueBean {

    private String note;
    private String commission;
    private String points;
    private String nickname;
    private String uid;
    private String avatar;
    private String page_cover;
    private String total_time;

    public String getNote() {
        return note;
    }

    public String getCommission() {
        return commission;
    }

    public String getPoints() {
        return points;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getTotal_time() {
        return total_time;
    }
}
