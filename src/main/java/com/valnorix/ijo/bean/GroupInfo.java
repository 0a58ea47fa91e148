/*
 * Holds the settings and state of one group as 21 private strings, each with a plain getter and
 * setter. Flags, counts and ids are all text, and setters store any value, null included, without
 * checks. The fields form loose sets: room details, the current member's own state, and a group of
 * notice_ fields.
 */
package com.valnorix.ijo.bean;

public class GroupInfo {

    private String id;
    private String room_name;
    private String room_avatar;
    /**
     * The member count is text. Integer.parseInt("25") gives 25, and a null or non-numeric value
     * throws NumberFormatException.
     */
    private String member_num;
    private String notice;
    /**
     * This field and member_banned_post below are kept separately. Setting one never changes the
     * other, so code that reads them has to check both.
     */
    private String banned_post;
    private String member_nickname;
    private String member_avatar;
    private String member_type;
    /**
     * istop and dont_disturb are string flags. Nothing here maps them to booleans, so they are
     * compared as text with equals.
     */
    private String istop;
    private String dont_disturb;
    private String member_banned_post;
    private String banned_msg;
    /**
     * The count is text like member_num and needs parsing before any arithmetic.
     */
    private String at_count;
    /**
     * The four notice_ fields are set one at a time. Nothing keeps them in step with notice or
     * with the member fields above.
     */
    private String notice_avatar;
    private String notice_member_type;
    private String notice_at;
    private String notice_nickname;
    /**
     * The three enabled_ fields are independent strings. Changing one leaves the other two as they
     * were.
     */
    private String enabled_txt;
    private String enabled_voice;
    private String enabled_image;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_avatar() {
        return room_avatar;
    }

    public void setRoom_avatar(String room_avatar) {
        this.room_avatar = room_avatar;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBanned_post() {
        return banned_post;
    }

    public void setBanned_post(String banned_post) {
        this.banned_post = banned_post;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getDont_disturb() {
        return dont_disturb;
    }

    public void setDont_disturb(String dont_disturb) {
        this.dont_disturb = dont_disturb;
    }

    public String getMember_banned_post() {
        return member_banned_post;
    }

    public void setMember_banned_post(String member_banned_post) {
        this.member_banned_post = member_banned_post;
    }

    public String getBanned_msg() {
        return banned_msg;
    }

    public void setBanned_msg(String banned_msg) {
        this.banned_msg = banned_msg;
    }

    public String getAt_count() {
        return at_count;
    }

    public void setAt_count(String at_count) {
        this.at_count = at_count;
    }

    public String getNotice_avatar() {
        return notice_avatar;
    }

    public void setNotice_avatar(String notice_avatar) {
        this.notice_avatar = notice_avatar;
    }

    public String getNotice_member_type() {
        return notice_member_type;
    }

    public void setNotice_member_type(String notice_member_type) {
        this.notice_member_type = notice_member_type;
    }

    public String getNotice_at() {
        return notice_at;
    }

    public void setNotice_at(String notice_at) {
        this.notice_at = notice_at;
    }

    public String getNotice_nickname() {
        return notice_nickname;
    }

    public void setNotice_nickname(String notice_nickname) {
        this.notice_nickname = notice_nickname;
    }

    public String getEnabled_txt() {
        return enabled_txt;
    }

    public void setEnabled_txt(String enabled_txt) {
        this.enabled_txt = enabled_txt;
    }

    public String getEnabled_voice() {
        return enabled_voice;
    }

    public void setEnabled_voice(String enabled_voice) {
        this.enabled_voice = enabled_voice;
    }

    public String getEnabled_image() {
        return enabled_image;
    }

    public void setEnabled_image(String enabled_image) {
        this.enabled_image = enabled_image;
    }
}
