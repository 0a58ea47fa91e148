package com.valnorix.ijo.bean;

import java.io.Serializable;

public class MatchVideoBean implements Serializable {

    private UserBaseBean toUser;
    private DataBean data;

    public UserBaseBean getToUser() {
        return toUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String video_url;
        private String relation_attention;

        public String getVideo_url() {
            return video_url;
        }

        public String getRelation_attention() {
            return relation_attention;
        }
    }
}
