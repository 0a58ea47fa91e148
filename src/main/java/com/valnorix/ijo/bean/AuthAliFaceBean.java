package com.valnorix.ijo.bean;

public class AuthAliFaceBean {
    private String zimVer;
    private String appVersion;
    private String bioMetaInfo;
    private String appName;
    private String deviceType;
    private String osVersion;
    private String apdidToken;
    private String deviceModel;

    public String getZimVer() {
        return zimVer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBioMetaInfo() {
        return bioMetaInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getApdidToken() {
        return apdidToken;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
