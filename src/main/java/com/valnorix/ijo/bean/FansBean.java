package com.valnorix.ijo.bean;

public class FansBean {

    private String id;
    private String uid;
    private String requestId;
    private String nickname;
    private String avatar;
    private String age;
    private String level;
    private String text_signature;
    private String is_attention;
    private String member_id;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getMember_id() {
        return member_id;
    }
}
