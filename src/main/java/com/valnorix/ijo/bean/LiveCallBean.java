/*
 * Describes a live call between two users: a liveCall string, the sending and receiving
 * UserBaseBean, and a nested DataBean with the call details. Both classes implement Serializable,
 * so under Java serialization every non-null value they hold must itself be serializable or
 * writing fails. DataBean fields carry JsonKey annotations naming their keys, and some keys differ
 * from the Java field names, such as call_id for callId, apply_wait for applyWait and room_type
 * for roomType. All values are strings except call_tags, so callers convert numeric values like
 * coin themselves.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

import java.io.Serializable;
import java.util.List;

public class LiveCallBean implements Serializable {

    private String liveCall;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private DataBean data;

    public String getLiveCall() {
        return liveCall;
    }

    public void setLiveCall(String liveCall) {
        this.liveCall = liveCall;
    }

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
     * Static nested, so it can be created without an outer LiveCallBean; the two are linked only
     * through setData.
     */
    public static class DataBean implements Serializable {
        @JsonKey(name = "user_uid")
        private String user_uid;
        @JsonKey(name = "anchor_uid")
        private String anchor_uid;
        /**
         * The Java name callId differs from the key call_id, so code reading this value must go
         * through getCallId.
         */
        @JsonKey(name = "call_id")
        private String callId;
        /**
         * coin is kept as text; no numeric range or format is enforced here.
         */
        @JsonKey(name = "coin")
        private String coin;
        @JsonKey(name = "note")
        private String note;
        @JsonKey(name = "receive_user_type")
        private String receive_user_type;
        @JsonKey(name = "note_desc")
        private String note_desc;
        @JsonKey(name = "note_tag")
        private String note_tag;
        /**
         * A list of tag strings that is null when unset, so callers need a null check before
         * iterating.
         */
        @JsonKey(name = "call_tags")
        private List<String> call_tags;
        /**
         * The key apply_wait maps to applyWait, which is read through getApplyWait.
         */
        @JsonKey(name = "apply_wait")
        private String applyWait;
        public List<String> getCall_tags() {
            return call_tags;
        }

        public void setCall_tags(List<String> call_tags) {
            this.call_tags = call_tags;
        }

        public String getNote_tag() {
            return note_tag;
        }

        public void setNote_tag(String note_tag) {
            this.note_tag = note_tag;
        }

        public String getNote_desc() {
            return note_desc;
        }

        public void setNote_desc(String note_desc) {
            this.note_desc = note_desc;
        }

        public String getReceive_user_type() {
            return receive_user_type;
        }

        public void setReceive_user_type(String receive_user_type) {
            this.receive_user_type = receive_user_type;
        }

        /**
         * Declared among the accessors rather than with the other fields; its room_type annotation
         * applies the same way.
         */
        @JsonKey(name = "room_type")
        private String roomType;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getAnchor_uid() {
            return anchor_uid;
        }

        public void setAnchor_uid(String anchor_uid) {
            this.anchor_uid = anchor_uid;
        }

        public String getUser_uid() {
            return user_uid;
        }

        public void setUser_uid(String user_uid) {
            this.user_uid = user_uid;
        }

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

        public String getApplyWait() {
            return applyWait;
        }

        public void setApplyWait(String applyWait) {
            this.applyWait = applyWait;
        }
    }
}
