// Stand-in for AndroidPicker's County (cn.qqtheme.framework.entity, not served): one county of a city, as read
// from the city list JSON (areaId, areaName). Only the members the app calls, and the setters the JSON reader fills.
package cn.qqtheme.framework.entity;

public class County {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
