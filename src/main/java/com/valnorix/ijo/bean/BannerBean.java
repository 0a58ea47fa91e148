package com.valnorix.ijo.bean;

public class BannerBean {

    private String url;
    private String bannerType;
    private String bannerUrl;

    public String getUrl() {
        return url;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
