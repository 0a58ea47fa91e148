/*
 * Holds one row of a chat list as six strings: a picture id, a name, a message, a time, a message
 * number and the other party's uid. All six are set together by the constructor, and each one
 * except otherUid can later be replaced through its own setter. Because the class is Serializable,
 * an instance can go through Java serialization as a whole.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

public class FriendItemBean implements Serializable {
    private static final long serialVersionUID = 7833363437855747646L;

    private String imgId;
    private String name;
    private String message;
    private String time;
    private String messageNumber;
    private String otherUid;//聊天对方uid


    /**
     * Parameters go in as imgId, name, message, time, messageNumber, otherUid. The body assigns
     * time before message, but each value still lands in the field of the same name. Nothing is
     * checked, so null or empty strings are stored as given.
     */
    public FriendItemBean(String imgId, String name, String message, String time, String messageNumber, String otherUid) {
        this.imgId = imgId;
        this.name = name;
        this.time = time;
        this.message = message;
        this.messageNumber = messageNumber;
        this.otherUid = otherUid;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    /**
     * The text lists five fields and leaves out otherUid, so two rows that differ only in that uid
     * print the same.
     */
    @Override
    public String toString() {
        return "FriendItemBean{" +
                "imgId='" + imgId + '\'' +
                ", name='" + name + '\'' +
                ", message='" + message + '\'' +
                ", time='" + time + '\'' +
                ", messageNumber='" + messageNumber + '\'' +
                '}';
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(String messageNumber) {
        this.messageNumber = messageNumber;
    }


}
