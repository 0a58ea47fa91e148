/*
 * Carries a progress value, five separate note strings and a list of reward ids, all passed
 * through unchecked accessors.
 */
package com.valnorix.ijo.bean;

import java.util.List;

public class UserInfoRewardV2Bean {
    /**
     * Progress is a string, not a number, so callers parse it before any comparison.
     */
    private String progress;
    private String note;
    private String note_introduce;
    private String note_baseinfo;
    private String note_more;
    private String note_tag;
    private List<String> reward_ids;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote_introduce() {
        return note_introduce;
    }

    public void setNote_introduce(String note_introduce) {
        this.note_introduce = note_introduce;
    }

    public String getNote_baseinfo() {
        return note_baseinfo;
    }

    public void setNote_baseinfo(String note_baseinfo) {
        this.note_baseinfo = note_baseinfo;
    }

    public String getNote_more() {
        return note_more;
    }

    public void setNote_more(String note_more) {
        this.note_more = note_more;
    }

    public String getNote_tag() {
        return note_tag;
    }

    public void setNote_tag(String note_tag) {
        this.note_tag = note_tag;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<String> getReward_ids() {
        return reward_ids;
    }

    /**
     * Keeps the caller's list reference as given, including null.
     */
    public void setReward_ids(List<String> reward_ids) {
        this.reward_ids = reward_ids;
    }
}
