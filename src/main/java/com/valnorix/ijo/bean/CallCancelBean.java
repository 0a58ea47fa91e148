/*
 * Groups a DataBean holding call_id and room_type values with two UserBaseBean users, fromUser and
 * toUser, under one Serializable object.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.FieldName;

import java.io.Serializable;

public class CallCancelBean implements Serializable {

    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable, because it is a non-transient field of the Serializable outer class.
     * Otherwise serializing a non-null data throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        @FieldName(name = "call_id")
        private String callId;

        @FieldName(name = "room_type")
        private String roomType;


        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }
    }
}
