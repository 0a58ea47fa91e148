package com.valnorix.ijo.bean;

public class MomentMsgBean {

    private String content;
    private String image_url;
    private String video_cover_url;

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }
}
