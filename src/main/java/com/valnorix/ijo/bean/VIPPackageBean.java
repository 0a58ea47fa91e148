package com.valnorix.ijo.bean;

import java.util.List;

public class VIPPackageBean {

    private String wxpayReferer;
    private String isVip;
    private String is_svip;
    private String vipExpireDate;
    private String vip_privileges_number;
    private String svip_privileges_number;
    private List<VipPrivilegesBean> vip_privileges;
    private List<VipPrivilegesBean> svip_privileges;
    private List<ListBean> list;
    private String note;

    public String getWxpayReferer() {
        return wxpayReferer;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public String getVip_privileges_number() {
        return vip_privileges_number;
    }

    public String getSvip_privileges_number() {
        return svip_privileges_number;
    }

    public List<VipPrivilegesBean> getVip_privileges() {
        return vip_privileges;
    }

    public List<VipPrivilegesBean> getSvip_privileges() {
        return svip_privileges;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getNote() {
        return note;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String desc;
        private String money;
        private String original_price;
        private String everyday_price;
        private String tag;
        private boolean selected;
        private String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getMoney() {
            return money;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getEveryday_price() {
            return everyday_price;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class VipPrivilegesBean {

        private String icon;
        private String text;
        private boolean highlight;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public boolean isHighlight() {
            return highlight;
        }
    }
}
