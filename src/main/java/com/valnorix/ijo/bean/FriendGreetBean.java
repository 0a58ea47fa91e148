/*
 * Holds one list entry of user and group fields, with an unread count, a Badge view reference and
 * flags such as istop and dont_disturb. Every data value except badge is a String, so all checks
 * compare text. It implements ItemTypeEntity, and getItemType derives the entry's view type from
 * istop and address_book_type. Most fields are private with getters and setters, and some accessor
 * names differ from their field names.
 */
package com.valnorix.ijo.bean;

import android.text.TextUtils;

import cn.valnorix.api.ItemTypeEntity;

import q.rorbin.badgeview.Badge;

public class FriendGreetBean implements ItemTypeEntity {
    private String uid;
    private String room_id;
    private String nickname;
    private String avatar;
    private String sex;
    private String city;
    private String user_type;
    private String level;//等级
    /**
     * Exposed as getHeat/setHeat, so the accessor name differs from the heatv2 field.
     */
    private String heatv2;//热度
    private String quality_anchor;
    private String last_msg;//最后一条聊天记录
    /**
     * icon, title and create_at are public yet also have getters and setters. Both paths touch the
     * same field.
     */
    public String icon;// icon地址
    public String title;// 群聊名
    public String create_at;
    private String avatar_frame;//头像框
    private String is_chatted;// 是不是聊天过 1是
    private String address_book_type;
    private String at;
    private String member_num;//房间人数
    /**
     * Starts null. Because it is public, it can be set directly as well as through setBadge.
     */
    public Badge badge = null;
    /**
     * Its accessors are get_request_id/set_request_id, which keep the leading underscore.
     */
    private String _request_id;
    private String recommend_tag;
    /**
     * msg_count is public and a String, so a numeric count needs parsing by the caller.
     */
    public String msg_count;

    /**
     * Reached through getOnlineStatus/setOnlineStatus rather than snake_case accessors like the
     * other fields.
     */
    private String online_status;
    private String istop;
    private String dont_disturb;

    private String update_at;
    /**
     * is_svip and is_vip are separate Strings, and nothing here ties one to the other.
     */
    private String is_svip;
    private String is_vip;

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public void setAvatar_frame(String avatar_frame) {
        this.avatar_frame = avatar_frame;
    }

    public String getIs_chatted() {
        return is_chatted;
    }

    public void setIs_chatted(String is_chatted) {
        this.is_chatted = is_chatted;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOnlineStatus() {
        return online_status;
    }

    public void setOnlineStatus(String online_status) {
        this.online_status = online_status;
    }

    public String getHeat() {
        return heatv2;
    }

    public void setHeat(String heat) {
        this.heatv2 = heat;
    }

    public String getRecommend_tag() {
        return recommend_tag;
    }

    public void setRecommend_tag(String recommend_tag) {
        this.recommend_tag = recommend_tag;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getAddress_book_type() {
        return address_book_type;
    }

    public void setAddress_book_type(String address_book_type) {
        this.address_book_type = address_book_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getDont_disturb() {
        return dont_disturb;
    }

    public void setDont_disturb(String dont_disturb) {
        this.dont_disturb = dont_disturb;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getQuality_anchor() {
        return quality_anchor;
    }

    public void setQuality_anchor(String quality_anchor) {
        this.quality_anchor = quality_anchor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    /**
     * Returns the same Badge instance stored here, so changes to it show wherever this bean is
     * held.
     */
    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(String is_svip) {
        this.is_svip = is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Returns one of four values. istop "0" gives 0, or 2 when address_book_type is "4". Any other
     * istop gives 1, or 22 with type "4". For example, istop "1" and type "4" give 22.
     */
    @Override
    public int getItemType() {
        //重写方法，实体类实现ItemTypeEntity接口，回传type值，根据type类型展示布局
        if (TextUtils.equals(istop, "0")) {
            // A null address_book_type never matches "4", so it falls through to 0 here or to 1
            // below.
            if (TextUtils.equals(address_book_type, "4")) {
                return 2;
            }
            return 0;//代表不置顶
        } else {//置顶
            if (TextUtils.equals(address_book_type, "4")) {
                return 22;
            }
            return 1;//代表置顶
        }
    }
}
