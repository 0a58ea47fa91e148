package com.valnorix.ijo.bean;

import cn.valnorix.api.FieldName;

public class WorkStatusBean {
    @FieldName("work_status")
    private String workStatus;

    public String getWorkStatus() {
        return workStatus;
    }
}
