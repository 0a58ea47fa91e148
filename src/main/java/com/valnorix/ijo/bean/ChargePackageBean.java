package com.valnorix.ijo.bean;

import java.util.List;

public class ChargePackageBean {

    private String coin;
    private String wxpayReferer;
    private List<ListBean> list;
    private OnthlyInfoBean onthlyInfo;

    public String getCoin() {
        return coin;
    }

    public String getWxpayReferer() {
        return wxpayReferer;
    }

    public List<ListBean> getList() {
        return list;
    }

    public OnthlyInfoBean getOnthlyInfo() {
        return onthlyInfo;
    }

    public static class ListBean {

        private String id;
        private String coin;
        private String money;
        private String desc;
        private String vip_desc;
        private String original_cost;
        private String tag;
        private String is_first_charge;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getCoin() {
            return coin;
        }

        public String getMoney() {
            return money;
        }

        public String getDesc() {
            return desc;
        }

        public String getVip_desc() {
            return vip_desc;
        }

        public String getOriginal_cost() {
            return original_cost;
        }

        public String getTag() {
            return tag;
        }

        public String getIs_first_charge() {
            return is_first_charge;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class OnthlyInfoBean {

        private String id;
        private String money;
        private String icon_url;
        private String isShow;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getIsShow() {
            return isShow;
        }
    }
}
