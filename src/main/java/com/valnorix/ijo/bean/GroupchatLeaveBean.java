/*
 * Holds three strings about someone leaving a group chat: a client count, a kick_out value and a
 * uid, each with a getter and setter.
 */
package com.valnorix.ijo.bean;

public class GroupchatLeaveBean {
    /**
     * The count is text, so it must be parsed before use. Integer.parseInt("4") gives 4.
     */
    private String client_count;

    private String kick_out;

    public String getClient_count() {
        return client_count;
    }

    public void setClient_count(String client_count) {
        this.client_count = client_count;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKick_out() {
        return kick_out;
    }

    public void setKick_out(String kick_out) {
        this.kick_out = kick_out;
    }

    /**
     * The field is declared below its accessors, which Java allows.
     */
    private String uid;
}
