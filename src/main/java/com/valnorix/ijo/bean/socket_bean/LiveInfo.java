package com.valnorix.ijo.bean.socket_bean;

public class LiveInfo {

    private String constellation;
    private String hobby;
    private String profession;
    private String nickname;
    private String avatar;
    private String page_cover;
    private String time;
    private String sex;

    public String getConstellation() {
        return constellation;
    }

    public String getHobby() {
        return hobby;
    }

    public String getProfession() {
        return profession;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getTime() {
        return time;
    }

    public String getSex() {
        return sex;
    }
}
