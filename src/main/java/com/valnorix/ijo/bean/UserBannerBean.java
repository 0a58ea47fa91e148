package com.valnorix.ijo.bean;

import cn.valnorix.api.FieldName;

public class UserBannerBean {
    private String id;
    private String uid;
    private String type;
    @FieldName("image_url")
    private String imageUrl;
    @FieldName("video_url")
    private String videoUrl;
    @FieldName("video_time")
    private String videoTime;
    @FieldName("video_status")
    private String videoStatus;
    @FieldName("album_status")
    private String albumStatus;
    @FieldName("check_status")
    private String checkStatus;
    @FieldName("love_num")
    private String loveNum;
    @FieldName("comment_num")
    private String commentNum;
    @FieldName("is_love")
    private String isLove;
    private String text_signature;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getAlbumStatus() {
        return albumStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getIsLove() {
        return isLove;
    }

    public String getText_signature() {
        return text_signature;
    }
}
