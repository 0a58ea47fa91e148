/*
 * Holds fans_count as a String, so any arithmetic needs parsing by the caller.
 */
package com.valnorix.ijo.bean;

public class AttentionBean {
    private String fans_count;     //我的粉丝总数量

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }
}
