/*
 * Holds a lottery broadcast: the sending user and a nested DataBean with prize, note and
 * broadcast_type strings.
 */
package com.valnorix.ijo.bean;

public class LotteryBroadCast {

    private UserBaseBean fromUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    /**
     * This void method named UserBaseBean is the only writer of fromUser; the class has no
     * setFromUser.
     */
    public void UserBaseBean(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * broadcast_type has no comment of its own; like the other two it is a free string with no
         * checked values.
         */
        private String prize/* 获得礼物名称*/, note/*消息内容*/, broadcast_type;

        public String getBroadcast_type() {
            return broadcast_type;
        }

        public void setBroadcast_type(String broadcast_type) {
            this.broadcast_type = broadcast_type;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }
    }
}
