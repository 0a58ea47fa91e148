package com.valnorix.ijo.bean;

import java.util.List;

public class EncounterBean {

    private String meetTime;
    private List<ListBean> list;

    public String getMeetTime() {
        return meetTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String uid;
        private String nickname;
        private String avatar;
        private String city;
        private String page_cover;
        private String text_signature;
        private String anchorType;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getPage_cover() {
            return page_cover;
        }

        public String getText_signature() {
            return text_signature;
        }

        public String getAnchorType() {
            return anchorType;
        }
    }
}
