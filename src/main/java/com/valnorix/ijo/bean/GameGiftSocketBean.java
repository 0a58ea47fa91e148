/*
 * Carries the fields of one gift event as private strings with getters and setters, plus two
 * string constants. The class does no parsing or checking, so every value stays exactly the text
 * it was given.
 */
package com.valnorix.ijo.bean;

public class GameGiftSocketBean {
    private String avatar;
    private String from_uid;
    private String gift_icon;
    private String gift_id;
    private String gift_lucky;
    private String gift_name;
    /**
     * The gift count is stored as text. Integer.parseInt("3") gives 3, while a null or non-numeric
     * value throws NumberFormatException, so callers must guard before doing any arithmetic.
     */
    private String gift_num;
    private String gift_times;
    private String gift_type;
    /**
     * A string field, so it is compared against the constants below with equals. For example,
     * LARGE_AWARD.equals(getLucky_type()) is false when lucky_type is null.
     */
    private String lucky_type;
    private String nickname;
    /**
     * Like gift_num, this holds a number as text and needs parsing before it can be used in
     * arithmetic.
     */
    private String repeat_num;

    /**
     * These constants are plain strings. They match a field only through equals, never through ==.
     */
    public static final String SMALL_AWARD = "1";//小奖池
    public static final String LARGE_AWARD = "2";//大奖池

    public String getRepeat_num() {
        return repeat_num;
    }

    public void setRepeat_num(String repeat_num) {
        this.repeat_num = repeat_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_lucky() {
        return gift_lucky;
    }

    public void setGift_lucky(String gift_lucky) {
        this.gift_lucky = gift_lucky;
    }

    public String getGift_times() {
        return gift_times;
    }

    public void setGift_times(String gift_times) {
        this.gift_times = gift_times;
    }

    public String getLucky_type() {
        return lucky_type;
    }

    public void setLucky_type(String lucky_type) {
        this.lucky_type = lucky_type;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }


}
