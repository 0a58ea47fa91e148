package com.valnorix.ijo.bean;

public class CallRecordBean {

    private String id;
    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String level;
    private String is_vip;
    private String is_svip;
    private String onlineStatus;
    private String createTime;
    private String call_type;
    private String heat_text;
    private String total_time;
    private String distance;
    private String text_signature;
    private String intimacy;

    public String getId() {
        return id;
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

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCall_type() {
        return call_type;
    }

    public String getHeat_text() {
        return heat_text;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getIntimacy() {
        return intimacy;
    }
}
