package com.valnorix.ijo.bean;

public class SendSocketLoginBean {

    private String type;
    private DataBean data;

    public SendSocketLoginBean(String type, DataBean data) {
        this.type = type;
        this.data = data;
    }

    public static class DataBean {

        private String uid;
        private String token;

        public DataBean(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }
}
