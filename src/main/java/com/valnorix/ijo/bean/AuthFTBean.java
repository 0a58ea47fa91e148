/*
 * Holds a single certifyId string with plain getter and setter access.
 */
package com.valnorix.ijo.bean;

public class AuthFTBean {
    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
