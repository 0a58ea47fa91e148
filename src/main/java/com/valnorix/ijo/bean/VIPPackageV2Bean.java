package com.valnorix.ijo.bean;

import java.util.List;

public class VIPPackageV2Bean {

    private String wp_referer;
    private String is_vip;
    private String vip_expire_date;
    private List<ListBean> list;
    private String note;

    public String getWp_referer() {
        return wp_referer;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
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
        private List<VipPrivilegesBean> vip_privileges;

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

        public List<VipPrivilegesBean> getVip_privileges() {
            return vip_privileges;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class VipPrivilegesBean {

            private String icon;
            private String text;

            public String getIcon() {
                return icon;
            }

            public String getText() {
                return text;
            }
        }
    }
}
