/*
 * Holds one string, is_show, which is read and written only through the getWorkStatus and
 * setWorkStatus pair.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

public class IpStatusBean {

    @JsonKey(name = "is_show")
    private String is_show;

    public String getWorkStatus() {
        return is_show;
    }

    public void setWorkStatus(String is_show) {
        this.is_show = is_show;
    }
}
