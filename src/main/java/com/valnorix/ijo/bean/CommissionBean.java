/*
 * Holds one commission String, set and read through a plain setter and getter.
 */
package com.valnorix.ijo.bean;

public class CommissionBean {
    private String commission;     //自动同意收益

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
