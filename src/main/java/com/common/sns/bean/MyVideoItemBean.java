/*
 * Carries one video entry as mutable fields: ids, image and video URLs, video time and status,
 * counters and a selection flag, all with plain accessors and no checks. getItemType fulfils
 * MultiItem and returns what setItemType stored. Most fields carry a JsonField annotation whose
 * name spells the field in snake_case, while id, uid and the selection flag have none. Every field
 * is a String, int or boolean, so Serializable needs nothing further.
 */
package com.common.sns.bean;

import cn.valnorix.api.JsonField;
import cn.valnorix.api.MultiItem;

import java.io.Serializable;

public class MyVideoItemBean implements MultiItem, Serializable {

    /**
     * Type code for MultiItem; it stays 0 until setItemType is called.
     */
    private int ItemType;
    private String id;
    private String uid;
    @JsonField(name = "image_url")
    private String imageUrl;
    @JsonField(name = "video_url")
    private String videoUrl;
    @JsonField(name = "video_time")
    private String videoTime;
    @JsonField(name = "video_status")
    private String videoStatus;
    /**
     * The annotation name keeps the leading underscore while the Java field is requestId, so these
     * accessors are getRequestId and setRequestId, unlike get_request_id in MyPhotoItemBean.
     */
    @JsonField(name = "_request_id")
    private String requestId;
    /**
     * Starts false and changes only through setSelect; unlike most fields here, it has no
     * JsonField annotation.
     */
    private boolean isSelect;
    @JsonField(name = "text_signature")
    private String text_signature;
    @JsonField(name = "check_status")
    private String checkStatus;
    /**
     * Counters are stored as text, so callers must parse them and cope with null or non-numeric
     * values before doing arithmetic.
     */
    @JsonField(name = "love_num")
    private String loveNum;
    @JsonField(name = "comment_num")
    private String commentNum;
    @JsonField(name = "is_love")
    private String isLove;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUid() {
        return uid;
    }

    public String getText_signature() {
        return text_signature;
    }

    public void setText_signature(String text_signature) {
        this.text_signature = text_signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsLove() {
        return isLove;
    }

    public void setIsLove(String isLove) {
        this.isLove = isLove;
    }
}
