/*
 * Describes a successful match: a type string, the two users involved, and a nested DataBean with
 * room, token and wx fields. Both the outer class and DataBean are Serializable, so the values
 * they hold travel with them when serialized. Only roomId, roomType and relationAttention carry
 * JsonKey annotations; the other DataBean fields have none.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

import java.io.Serializable;

public class MatchSuccessInfo implements Serializable {

    private String type;
    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * Writes the same type field as setType, so whichever of the two setters runs last wins.
     */
    public void setTypeCall(String type) {
        this.type = type;
    }


    /**
     * Static nested, so it can be built on its own and attached through setData.
     */
    public static class DataBean implements Serializable {

        @JsonKey(name = "room_id")
        private String roomId;
        @JsonKey(name = "room_type")
        private String roomType;
        /**
         * relationAttention maps to the key relation_attention, while relation_attention_anchor
         * below is a separate, unannotated field; nothing keeps the two in step.
         */
        @JsonKey(name = "relation_attention")
        private String relationAttention;
        private String relation_attention_anchor;
        /**
         * token is stored exactly as given; nothing here validates or clears it.
         */
        private String token;
        /**
         * The three wx values are independent strings; this class ties no rule between buy, status
         * and coin.
         */
        private String wx_buy;
        private String wx_status;
        private String wx_coin;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRelationAttention() {
            return relationAttention;
        }

        public void setRelationAttention(String relationAttention) {
            this.relationAttention = relationAttention;
        }

        public String getWx_buy() {
            return wx_buy;
        }

        public void setWx_buy(String wx_buy) {
            this.wx_buy = wx_buy;
        }

        public String getWx_status() {
            return wx_status;
        }

        public void setWx_status(String wx_status) {
            this.wx_status = wx_status;
        }

        public String getWx_coin() {
            return wx_coin;
        }

        public void setWx_coin(String wx_coin) {
            this.wx_coin = wx_coin;
        }

        public String getRelation_attention_anchor() {
            return relation_attention_anchor;
        }

        public void setRelation_attention_anchor(String relation_attention_anchor) {
            this.relation_attention_anchor = relation_attention_anchor;
        }
    }
}
