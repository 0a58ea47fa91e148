package com.valnorix.ijo.bean;

import java.util.List;

public class IntePointsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String date;
        private String time;
        private String note;
        private String points;
        private String surplus_points;
        private NotesBean notes;
        private String _request_id;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public String getNote() {
            return note;
        }

        public String getPoints() {
            return points;
        }

        public String getSurplus_points() {
            return surplus_points;
        }

        public NotesBean getNotes() {
            return notes;
        }

        public String get_request_id() {
            return _request_id;
        }

        public static class NotesBean {

            private String prefix;
            private String nickname;
            private String from_uid;
            private String suffix;

            public String getPrefix() {
                return prefix;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFrom_uid() {
                return from_uid;
            }

            public String getSuffix() {
                return suffix;
            }
        }
    }
}
