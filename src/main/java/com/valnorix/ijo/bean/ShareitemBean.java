package com.valnorix.ijo.bean;

public class ShareitemBean {

    private String uid;
    private String request_id;
    private String nickname;
    private String avatar;
    private String sex;
    private String auth_status;
    private String online_status;
    private String invite_code;
    private String points;
    private String commission;
    private String day_points;
    private String day_commssion;
    private String create_at;
    private String create_date;

    public String getUid() {
        return uid;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getPoints() {
        return points;
    }

    public String getCommission() {
        return commission;
    }

    public String getDay_points() {
        return day_points;
    }

    public String getDay_commssion() {
        return day_commssion;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getCreate_date() {
        return create_date;
    }
}
