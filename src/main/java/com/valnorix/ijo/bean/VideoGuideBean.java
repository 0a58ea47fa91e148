package com.valnorix.ijo.bean;

public class VideoGuideBean {

    private String video_url;
    private String video_time;

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_time() {
        return video_time;
    }
}
