package com.valnorix.ijo.bean.socket_bean;

public class OftenPicBean {

    private String id;
    private String url;
    private String status;
    private String width;
    private String height;
    private boolean longSelected;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public boolean isLongSelected() {
        return longSelected;
    }

    public void setLongSelected(boolean longSelected) {
        this.longSelected = longSelected;
    }
}
