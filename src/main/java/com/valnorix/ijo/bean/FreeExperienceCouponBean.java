package com.valnorix.ijo.bean;

import java.util.List;

public class FreeExperienceCouponBean {

    private String total;
    private List<CouponInfo> list;

    public String getTotal() {
        return total;
    }

    public List<CouponInfo> getList() {
        return list;
    }

    public static class CouponInfo {

        private String _request_id;
        private String desc;
        private String number;
        private String create_at;

        public String get_request_id() {
            return _request_id;
        }

        public String getDesc() {
            return desc;
        }

        public String getNumber() {
            return number;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
