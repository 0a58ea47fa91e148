/*
 * Holds the sending user, an originating room id, and a DataBean with message text, room name and
 * room avatar. All values pass through plain accessors unchanged and start as null.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

/**
 * Only the nested DataBean implements Serializable; this outer class does not, so it cannot itself
 * be written with Java serialization.
 */
public class SocketGroupInviteBean {

    private UserBaseBean fromUser;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFromRoomId() {
        return fromRoomId;
    }

    public void setFromRoomId(String fromRoomId) {
        this.fromRoomId = fromRoomId;
    }

    private DataBean data;
    private String fromRoomId;

    /**
     * It is Serializable on its own, and its three fields are Strings, so it can be serialized
     * without the outer object.
     */
    public static class DataBean implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        private String room_name;
        private String room_avatar;

        public String getRoom_avatar() {
            return room_avatar;
        }

        public void setRoom_avatar(String room_avatar) {
            this.room_avatar = room_avatar;
        }
    }
}
