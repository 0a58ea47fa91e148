package com.valnorix.ijo.bean;

import java.util.List;

public class LookBean {

    private String today_see;
    private String samecity;
    private String repeatedly_see;
    private List<LookInfoBean> list;

    public String getToday_see() {
        return today_see;
    }

    public String getSamecity() {
        return samecity;
    }

    public String getRepeatedly_see() {
        return repeatedly_see;
    }

    public List<LookInfoBean> getList() {
        return list;
    }

    public static class LookInfoBean {

        private String id;
        private String uid;
        private String requestId;
        private String nickname;
        private String avatar;
        private String age;
        private String sex;
        private String text_signature;
        private String create_at;
        private boolean authentication;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getText_signature() {
            return text_signature;
        }

        public String getCreate_at() {
            return create_at;
        }

        public boolean isAuthentication() {
            return authentication;
        }
    }
}
