package com.valnorix.ijo.bean;

public class RechargeCouponBean {

    private String coupon_id;
    private String icon;
    private String note;
    private String desc;
    private String expire;
    private String expire_at;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNote() {
        return note;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpire() {
        return expire;
    }

    public String getExpire_at() {
        return expire_at;
    }
}
