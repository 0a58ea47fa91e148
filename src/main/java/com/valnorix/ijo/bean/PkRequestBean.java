/*
 * Wraps a single pk_id string, which stays null until setPk_id assigns it.
 */
package com.valnorix.ijo.bean;

public class PkRequestBean {

    private String pk_id;

    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }
}
