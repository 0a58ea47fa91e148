package com.valnorix.ijo.bean;

public class SandPayBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String version;
        private String sign_type;
        private String mer_no;
        private String mer_order_no;
        private String create_time;
        private String expire_time;
        private String order_amt;
        private String notify_url;
        private String return_url;
        private String create_ip;
        private String goods_name;
        private String store_id;
        private String product_code;
        private String clear_cycle;
        private String sign;
        private String pay_extra;
        private String jump_scheme;
        private String accsplit_flag;

        public String getVersion() {
            return version;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getMer_no() {
            return mer_no;
        }

        public String getMer_order_no() {
            return mer_order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getOrder_amt() {
            return order_amt;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getReturn_url() {
            return return_url;
        }

        public String getCreate_ip() {
            return create_ip;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getClear_cycle() {
            return clear_cycle;
        }

        public String getSign() {
            return sign;
        }

        public String getPay_extra() {
            return pay_extra;
        }

        public String getJump_scheme() {
            return jump_scheme;
        }

        public String getAccsplit_flag() {
            return accsplit_flag;
        }
    }
}
