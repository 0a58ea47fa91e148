package com.valnorix.ijo.bean.socket_bean;

import com.valnorix.ijo.bean.UserBaseBean;

public class RecommendBean {

    private UserBaseBean fromUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String image_url;
        private String video_url;

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
