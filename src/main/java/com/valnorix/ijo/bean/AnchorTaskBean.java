package com.valnorix.ijo.bean;

import java.util.List;

public class AnchorTaskBean {

    private String task_type;
    private String task_title;
    private String total_prize_num;
    private List<ListBean> list;

    public String getTask_type() {
        return task_type;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTotal_prize_num() {
        return total_prize_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String prize_num;
        private String title;
        private String status;

        public String getPrize_num() {
            return prize_num;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
