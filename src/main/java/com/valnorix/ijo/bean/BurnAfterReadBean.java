package com.valnorix.ijo.bean;

public class BurnAfterReadBean {

    private String image_url;
    private String video_url;
    private String video_time;
    private String coin;
    private String status;

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getCoin() {
        return coin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
