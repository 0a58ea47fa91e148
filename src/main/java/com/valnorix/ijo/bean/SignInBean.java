package com.valnorix.ijo.bean;

import java.util.List;

public class SignInBean {

    private String continuous_sign_day;
    private boolean is_day_sgin;
    private boolean remind_signin;
    private List<SignInDayBean> list;

    public String getContinuous_sign_day() {
        return continuous_sign_day;
    }

    public boolean isIs_day_sgin() {
        return is_day_sgin;
    }

    public boolean isRemind_signin() {
        return remind_signin;
    }

    public List<SignInDayBean> getList() {
        return list;
    }

    public static class SignInDayBean {

        private String day_txt;
        private String type_txt;
        private boolean is_sign;
        private boolean is_today_receive;
        private boolean is_tomorrow_receive;
        private List<GiveList> give_list;

        public String getDay_txt() {
            return day_txt;
        }

        public String getType_txt() {
            return type_txt;
        }

        public boolean isIs_sign() {
            return is_sign;
        }

        public void setIs_sign(boolean is_sign) {
            this.is_sign = is_sign;
        }

        public boolean isIs_today_receive() {
            return is_today_receive;
        }

        public boolean isIs_tomorrow_receive() {
            return is_tomorrow_receive;
        }

        public List<GiveList> getGive_list() {
            return give_list;
        }

        public static class GiveList {

            private String icon;
            private String num;
            private String desc;

            public String getIcon() {
                return icon;
            }

            public String getNum() {
                return num;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
