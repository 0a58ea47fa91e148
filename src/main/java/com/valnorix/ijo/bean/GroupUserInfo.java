package com.valnorix.ijo.bean;

import java.io.Serializable;

public class GroupUserInfo implements Serializable {

    private String uid;
    private String room_id;
    private String nickname;
    private String member_nickname;
    private String member_type;
    private String avatar;
    private String sex;
    private String age;
    private String level;
    private String text_signature;
    private String is_inroom;

    public GroupUserInfo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getText_signature() {
        return text_signature;
    }

    public void setText_signature(String text_signature) {
        this.text_signature = text_signature;
    }

    public String getIs_inroom() {
        return is_inroom;
    }

    public void setIs_inroom(String is_inroom) {
        this.is_inroom = is_inroom;
    }
}
