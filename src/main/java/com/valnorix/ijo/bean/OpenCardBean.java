package com.valnorix.ijo.bean;

public class OpenCardBean {

    private String to_uid;
    private String nickname;
    private String avatar;
    private String fans_count;
    private String is_attention;

    public String getTo_uid() {
        return to_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getIs_attention() {
        return is_attention;
    }
}
