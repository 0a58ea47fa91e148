package com.valnorix.ijo.bean;

public class PushMessage {

    private PushData pushData;

    public PushData getPushData() {
        return pushData;
    }

    public static class PushData {

        private String type;
        private DataBean data;

        public String getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private UserBaseBean fromUser;

            public UserBaseBean getFromUser() {
                return fromUser;
            }
        }
    }
}
