package com.valnorix.ijo.bean;

public class PickerHometownBean {
    private String areaId;
    private String areaName;

    public PickerHometownBean(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
