/*
 * Describes one gift as private fields with getters and setters. Several fields carry @JsonKey,
 * which names a snake_case key for a camelCase field. Some fields are declared below their
 * accessors, which Java allows, so the order in the source has no effect.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

public class GiftBean {
    /**
     * This is the same string, "1", that the gift_lucky field note marks.
     * LUCKY_GIFT.equals(getGift_lucky()) avoids a null dereference and returns false when
     * gift_lucky is unset.
     */
    public static final String LUCKY_GIFT = "1";
    /**
     * The annotation supplies the key name "_request_id" for a field that is named requestId in
     * Java.
     */
    @JsonKey(name = "_request_id")
    private String requestId;

    private String id;
    private String name;
    @JsonKey(name = "repeat_num")
    private String repeatNum;
    @JsonKey(name = "gift_type")
    private String giftType;
    @JsonKey(name = "gift_data")
    private String giftData;
    @JsonKey(name = "gift_time")
    private String giftTime;

    /**
     * The accessor sits above its field, which is declared a few lines below. The position does
     * not matter to Java.
     */
    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    private String integral;
    private String icon;
    @JsonKey(name = "gift_num")
    private String giftNum;
    @JsonKey(name = "gift_id")
    private String giftId;


    /**
     * The coin value is stored as text, so any price check must parse it first.
     */
    private String coin;
    private String uid;
    /**
     * The folder path and zipFile further down are plain strings with setters. This class never
     * creates, reads or checks any file.
     */
    private String filesFold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRepeatNum() {
        return repeatNum;
    }

    public void setRepeatNum(String repeatNum) {
        this.repeatNum = repeatNum;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftData() {
        return giftData;
    }

    public void setGiftData(String giftData) {
        this.giftData = giftData;
    }

    public String getGiftTime() {
        return giftTime;
    }

    public void setGiftTime(String giftTime) {
        this.giftTime = giftTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }





    private String zipFile;

    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public String getFilesFold() {
        return filesFold;
    }

    public void setFilesFold(String filesFold) {
        this.filesFold = filesFold;
    }


    //是否选中
    private boolean isChecked;


    /**
     * isChecked is the only boolean field, so a new instance starts as false until
     * setChecked(true) is called. The getter follows the isX naming, and the setter drops the
     * "is".
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * These accessors come before the is_shade field they use. Field names in snake_case keep
     * their underscore in the accessor names.
     */
    public String getIs_shade() {
        return is_shade;
    }

    public void setIs_shade(String is_shade) {
        this.is_shade = is_shade;
    }

    private String is_shade;

    public String getGift_lucky() {
        return gift_lucky;
    }

    public void setGift_lucky(String gift_lucky) {
        this.gift_lucky = gift_lucky;
    }

    private String gift_lucky; //1中奖礼物
    /**
     * A string with no annotation. Whatever value it holds is stored and returned unchanged.
     */
    private String gift_animation;

    public String getGift_animation() {
        return gift_animation;
    }

    public void setGift_animation(String gift_animation) {
        this.gift_animation = gift_animation;
    }
}
