package com.valnorix.ijo.bean;

import java.util.List;

public class ChargeNoticeBean {

    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {

        private String nickname;
        private String desc;
        private String create_at;
        private String type;

        public String getNickname() {
            return nickname;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getType() {
            return type;
        }
    }
}
