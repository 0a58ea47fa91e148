package com.valnorix.ijo.bean.socket_bean;

public class MatchConfirmCancelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String note;

        public String getNote() {
            return note;
        }
    }
}
