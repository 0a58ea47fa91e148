package com.valnorix.ijo.bean;

import java.util.List;

public class InteInfoBean {

    private String today_points;
    private String yesterday_points;
    private String account_points;
    private List<ListBean> list;

    public String getToday_points() {
        return today_points;
    }

    public String getYesterday_points() {
        return yesterday_points;
    }

    public String getAccount_points() {
        return account_points;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String money;
        private String points;
        private String note;
        private String receive_note;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getPoints() {
            return points;
        }

        public String getNote() {
            return note;
        }

        public String getReceive_note() {
            return receive_note;
        }
    }
}
