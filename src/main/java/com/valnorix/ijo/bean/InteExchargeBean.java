package com.valnorix.ijo.bean;

import java.util.List;

public class InteExchargeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String money;
        private String points;
        private String note;
        private String bank_info;
        private String create_at;
        private String _request_id;

        public String getMoney() {
            return money;
        }

        public String getPoints() {
            return points;
        }

        public String getNote() {
            return note;
        }

        public String getBank_info() {
            return bank_info;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String get_request_id() {
            return _request_id;
        }
    }
}
