package com.valnorix.ijo.bean;

import java.util.List;

public class NearbyBean {

    private String id;
    private String uid;
    private String _request_id;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String level;
    private String city;
    private String distance;
    private String dating;
    private String profession;
    private String hobby;
    private String text_signature;
    private String online_status;
    private String is_attention;
    private String is_chat;
    private String is_tip_send_hi;
    private String tip_send_hi_txt;
    private String quality_anchor;
    private List<String> tags;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String get_request_id() {
        return _request_id;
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

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public String getDating() {
        return dating;
    }

    public String getProfession() {
        return profession;
    }

    public String getHobby() {
        return hobby;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(String is_chat) {
        this.is_chat = is_chat;
    }

    public String getIs_tip_send_hi() {
        return is_tip_send_hi;
    }

    public void setIs_tip_send_hi(String is_tip_send_hi) {
        this.is_tip_send_hi = is_tip_send_hi;
    }

    public String getTip_send_hi_txt() {
        return tip_send_hi_txt;
    }

    public String getQuality_anchor() {
        return quality_anchor;
    }

    public List<String> getTags() {
        return tags;
    }
}
