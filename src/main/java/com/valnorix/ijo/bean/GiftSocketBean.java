package com.valnorix.ijo.bean;

public class GiftSocketBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String gift_id;
        private String name;
        private String icon;
        private String repeat_num;
        private String to_nickname;
        private String is_integral;

        public String getGift_id() {
            return gift_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getRepeat_num() {
            return repeat_num;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public String getIs_integral() {
            return is_integral;
        }
    }
}
