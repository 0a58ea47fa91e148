/*
 * Holds one video entry for a typed list: an id, a cover image, a video address, a duration, video
 * and check status, a request id and a selection flag. Each value goes through a plain getter and
 * setter with no validation. Several fields carry @FieldName keys in snake case while their Java
 * names are camel case. getItemType returns whatever int was last passed to setItemType, or 0 by
 * default.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.FieldName;
import cn.valnorix.api.ItemTypeEntity;

import java.io.Serializable;

public class MyVideoItemBean implements ItemTypeEntity, Serializable {
    /**
     * getItemType reads this capitalised field to meet the ItemTypeEntity contract; it stays 0
     * until setItemType runs.
     */
    private int ItemType;
    private String id;
    @FieldName("image_url")
    private String imageUrl;
    @FieldName("video_url")
    private String videoUrl;
    @FieldName("video_time")
    private String videoTime;
    @FieldName("video_status")
    private String videoStatus;

    @FieldName("check_status")
    private String checkStatus;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    @Override
    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    @FieldName("_request_id")
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
