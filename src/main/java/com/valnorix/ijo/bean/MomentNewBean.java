/*
 * Mutable holder that pairs a moment identifier with an images value, both stored as plain strings
 * and read or replaced through getters and setters.
 */
package com.valnorix.ijo.bean;

public class MomentNewBean {
    private String moments_id;
    private String imgs;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getMoments_id() {
        return moments_id;
    }

    public void setMoments_id(String moments_id) {
        this.moments_id = moments_id;
    }
}
