package com.valnorix.ijo.bean;

import java.io.Serializable;

public class UserBaseBean implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String level;
    private String is_vip;
    private String is_svip;
    private String user_type;
    private String member_type;
    private String hobby;
    private String constellation;
    private String profession;
    private String quality_anchor;
    private String banned_post;

    public UserBaseBean() {
    }

    public String getUid() {
        return uid;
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

    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getHobby() {
        return hobby;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getProfession() {
        return profession;
    }

    public String getQuality_anchor() {
        return quality_anchor;
    }

    public String getBanned_post() {
        return banned_post;
    }
}
