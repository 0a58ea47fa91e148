package com.valnorix.ijo.bean;

public class LiveCloseInfo {

    private String avatar;
    private ShareBean share;
    private String anchor_uid;
    private String nickname;
    private String client_count;
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getAnchor_uid() {
        return anchor_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getClient_count() {
        return client_count;
    }

    public String getTime() {
        return time;
    }

    public static class ShareBean {

        private String domain;
        private String title;
        private String sub_title;
        private String logo;

        public String getDomain() {
            return domain;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
