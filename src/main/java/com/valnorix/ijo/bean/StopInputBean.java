/*
 * Holds the user a ban notice comes from and a DataBean with banned_status, banned_type and
 * banned_msg strings. toString prints the user and the nested DataBean text, so logging the outer
 * object shows all three ban fields.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

/**
 * The outer class is not Serializable although its DataBean is, so only the nested part can go
 * through Java serialization.
 */
public class StopInputBean {
    private UserBaseBean fromUser;
    private DataBean data;

    @Override
    public String toString() {
        return "StopInputBean{" +
                "fromUser=" + fromUser +
                ", data=" + data +
                '}';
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

    /**
     * toString quotes each field. For example, status "1", type "2" and a null msg give
     * DataBean{banned_status='1', banned_type='2', banned_msg='null'}.
     */
    public static class DataBean implements Serializable {
        @Override
        public String toString() {
            return "DataBean{" +
                    "banned_status='" + banned_status + '\'' +
                    ", banned_type='" + banned_type + '\'' +
                    ", banned_msg='" + banned_msg + '\'' +
                    '}';
        }

        private String banned_status;
        private String banned_type;
        private String banned_msg;

        public String getBanned_status() {
            return banned_status;
        }

        public void setBanned_status(String banned_status) {
            this.banned_status = banned_status;
        }

        public String getBanned_type() {
            return banned_type;
        }

        public void setBanned_type(String banned_type) {
            this.banned_type = banned_type;
        }

        public String getBanned_msg() {
            return banned_msg;
        }

        public void setBanned_msg(String banned_msg) {
            this.banned_msg = banned_msg;
        }
    }
}
