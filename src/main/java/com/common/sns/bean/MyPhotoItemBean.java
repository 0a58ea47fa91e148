/*
 * Carries one photo entry as mutable string fields, plus a selection flag and an item type, all
 * read and written through plain accessors with no validation. getItemType fulfils the MultiItem
 * contract and returns whatever setItemType last stored. Several fields carry a JsonField
 * annotation whose name repeats the field in snake_case, while the rest have none. Every field is
 * a String, int or boolean, so implementing Serializable needs nothing further.
 */
package com.common.sns.bean;

import cn.valnorix.api.JsonField;
import cn.valnorix.api.MultiItem;

import java.io.Serializable;

public class MyPhotoItemBean implements MultiItem, Serializable {

    /**
     * Type code handed out through MultiItem; it stays 0 until setItemType is called, so items
     * never given a type all report 0.
     */
    private int ItemType;
    private String uid;

    private String id;
    private String image_url;
    private String _request_id;
    /**
     * Starts false and changes only through setSelect; the getter is named isSelect to match.
     */
    private boolean isSelect;
    private String album_status;
    private String have_lock;
    private String lock_status;
    @JsonField(name = "text_signature")
    private String text_signature;
    @JsonField(name = "check_status")
    private String checkStatus;
    /**
     * Counts are held as text, so any arithmetic on them needs the caller to parse them and cope
     * with null or non-numeric values.
     */
    @JsonField(name = "love_num")
    private String loveNum;
    @JsonField(name = "comment_num")
    private String commentNum;
    @JsonField(name = "is_love")
    private String isLove;

    public String getHave_lock() {
        return have_lock;
    }

    public void setHave_lock(String have_lock) {
        this.have_lock = have_lock;
    }

    public String getLock_status() {
        return lock_status;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    /**
     * The field name is capitalised, so the parameter does not shadow it and no this is needed.
     */
    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    @Override
    public int getItemType() {
        return ItemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAlbum_status() {
        return album_status;
    }

    public void setAlbum_status(String album_status) {
        this.album_status = album_status;
    }

    public String getText_signature() {
        return text_signature;
    }

    public void setText_signature(String text_signature) {
        this.text_signature = text_signature;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getUid() {
        return uid;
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
