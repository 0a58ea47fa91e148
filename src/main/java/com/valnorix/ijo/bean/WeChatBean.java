/*
 * Holds nine string fields (status, heat, intimacy, title, wx and four note or message texts),
 * each exposed by a plain getter and setter.
 */
package com.valnorix.ijo.bean;

public class WeChatBean {
    private String status;
    /**
     * Its accessors are getHeat and setHeat, not getHeatv2, so search for those names when tracing
     * uses.
     */
    private String heatv2;
    /**
     * intimacy and show_intimacy are separate strings; setting one leaves the other untouched.
     */
    private String intimacy;
    private String title;
    private String wx;
    private String unlock_note;
    private String locktip_note;
    private String wx_status_msg;
    private String show_intimacy;
    /**
     * Accessors are ordered differently from the field list, so find them by name.
     */
    public String getUnlock_note() {
        return unlock_note;
    }

    public void setUnlock_note(String unlock_note) {
        this.unlock_note = unlock_note;
    }


    public String getLocktip_note() {
        return locktip_note;
    }

    public void setLocktip_note(String locktip_note) {
        this.locktip_note = locktip_note;
    }

    /**
     * Returns heatv2; the v2 suffix appears only in the field name.
     */
    public String getHeat() {
        return heatv2;
    }

    public void setHeat(String heatv2) {
        this.heatv2 = heatv2;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getWx_status_msg() {
        return wx_status_msg;
    }

    public void setWx_status_msg(String wx_status_msg) {
        this.wx_status_msg = wx_status_msg;
    }

    public String getShow_intimacy() {
        return show_intimacy;
    }


    public void setShow_intimacy(String show_intimacy) {
        this.show_intimacy = show_intimacy;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
