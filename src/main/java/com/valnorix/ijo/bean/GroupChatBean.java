package com.valnorix.ijo.bean;

import java.util.List;

public class GroupChatBean {

    public static class ListBean {

        private String id;
        private String room_type;
        private String avatar;
        private String nickname;
        private String title;
        private String client_count;
        private String pull_url;
        private List<String> online_lists;
        private String _request_id;
        private String uid;

        public String getId() {
            return id;
        }

        public String getRoom_type() {
            return room_type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getClient_count() {
            return client_count;
        }

        public String getPull_url() {
            return pull_url;
        }

        public List<String> getOnline_lists() {
            return online_lists;
        }

        public String get_request_id() {
            return _request_id;
        }

        public String getUid() {
            return uid;
        }
    }
}
