package com.valnorix.ijo.bean;

import java.util.List;

public class NoticeBean {

    private String can_off;
    private List<ItemBean> list;

    public String getCan_off() {
        return can_off;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public static class ItemBean {

        private String content;
        private String url;
        private String banner_type;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getBanner_type() {
            return banner_type;
        }
    }
}
