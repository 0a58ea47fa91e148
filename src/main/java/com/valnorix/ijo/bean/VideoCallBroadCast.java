package com.valnorix.ijo.bean;

public class VideoCallBroadCast {

    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        private String nickname;
        private String avatar;
        private String note;
        private String broadcast_type;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNote() {
            return note;
        }

        public String getBroadcast_type() {
            return broadcast_type;
        }
    }
}
