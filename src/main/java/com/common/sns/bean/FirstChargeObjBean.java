package com.common.sns.bean;

public class FirstChargeObjBean {

    private Object object;
    private String type;
    private ChargeObjBean chargeObjBean;

    public FirstChargeObjBean(Object object, String type, ChargeObjBean chargeObjBean) {
        this.object = object;
        this.type = type;
        this.chargeObjBean = chargeObjBean;
    }

    public Object getObject() {
        return object;
    }

    public String getType() {
        return type;
    }

    public ChargeObjBean getChargeObjBean() {
        return chargeObjBean;
    }
}
