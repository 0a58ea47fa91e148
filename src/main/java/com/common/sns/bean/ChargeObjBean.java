package com.common.sns.bean;

public class ChargeObjBean {

    private Object object;

    public ChargeObjBean(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
