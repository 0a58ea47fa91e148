/*
 * Describes one chat-partner entry as seven strings, with no envelope around it. Each field is
 * both public and reachable through a getter and setter pair.
 */
package com.valnorix.ijo.bean;

public class FriendTalkBean {

    /**
     * The fields are public and also have accessors, so a direct write and a setter call change
     * the same storage. Code can mix the two ways.
     */
    public String uid;
    public String nickname;
    public String avatar;
    public String last_msg;
    public String msg_count;
    public String update_at;
    /**
     * The getter and setter for this field are get_request_id and set_request_id, which keep the
     * leading underscore after the verb.
     */
    public String _request_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    /**
     * Prints all seven fields in declaration order, and null values appear as the text null.
     */
    @Override
    public String toString() {
        return "FriendTalk{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", last_msg='" + last_msg + '\'' +
                ", msg_count='" + msg_count + '\'' +
                ", update_at='" + update_at + '\'' +
                ", _request_id='" + _request_id + '\'' +
                '}';
    }
}
