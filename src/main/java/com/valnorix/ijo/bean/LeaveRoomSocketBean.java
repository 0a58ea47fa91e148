/*
 * Carries a uid and a client_count for a room-leave socket message; client_count is kept as a
 * string, so callers parse it themselves.
 */
package com.valnorix.ijo.bean;

public class LeaveRoomSocketBean {
    private String uid;
    private String client_count;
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
}
