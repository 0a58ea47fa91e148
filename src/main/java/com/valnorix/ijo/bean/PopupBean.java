package com.valnorix.ijo.bean;

public class PopupBean {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String popup_type;
        private String anchor_points;
        private String monthly_time;
        private String monthly_money;
        private String message_coupon_url;
        private TaskBean data;

        public String getPopup_type() {
            return popup_type;
        }

        public String getAnchor_points() {
            return anchor_points;
        }

        public String getMonthly_time() {
            return monthly_time;
        }

        public String getMonthly_money() {
            return monthly_money;
        }

        public String getMessage_coupon_url() {
            return message_coupon_url;
        }

        public TaskBean getData() {
            return data;
        }

        public static class TaskBean {

            private String type;
            private String title;
            private String prize_type;
            private String prize_num;
            private String prize_icon;
            private String total_num;
            private String current_num;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getPrize_type() {
                return prize_type;
            }

            public String getPrize_num() {
                return prize_num;
            }

            public String getPrize_icon() {
                return prize_icon;
            }

            public String getTotal_num() {
                return total_num;
            }

            public String getCurrent_num() {
                return current_num;
            }
        }
    }
}
