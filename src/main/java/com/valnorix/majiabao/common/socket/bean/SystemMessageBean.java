/*
 * Holds one row of a system-message list: an icon, a title, the latest message text with its time
 * and a count, plus a Badge object from the badgeview library. The fields are public and also have
 * getters and setters, so both ways of access read and write the same values.
 */
package com.valnorix.majiabao.common.socket.bean;

import q.rorbin.badgeview.Badge;

public class SystemMessageBean {


    public String icon;
    public String last_msg;
    public String create_at;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    public String msg_count;
    public String title;
    /**
     * Holds a view-side Badge object rather than plain data, and toString prints it with Badge's
     * own toString.
     */
    public Badge badge;

    @Override
    public String toString() {
        return "SystemMessageBean{" +
                "icon='" + icon + '\'' +
                ", badge=" + badge +
                ", title='" + title + '\'' +
                ", last_msg='" + last_msg + '\'' +
                ", create_at='" + create_at + '\'' +
                ", msg_count='" + msg_count + '\'' +
                '}';
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
