package com.valnorix.ijo.bean;

public class FreeExperienceCouponV2Bean {

    private String desc;
    private String number;
    private String create_at;
    private String _request_id;

    public String getDesc() {
        return desc;
    }

    public String getNumber() {
        return number;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String get_request_id() {
        return _request_id;
    }
}
