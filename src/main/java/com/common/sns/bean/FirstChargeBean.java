/*
 * Holds one string flag, is_first_charge, read and written through a plain getter and setter.
 */
package com.common.sns.bean;

public class FirstChargeBean {

    private String is_first_charge;

    public String getIs_first_charge() {
        return is_first_charge;
    }

    public void setIs_first_charge(String is_first_charge) {
        this.is_first_charge = is_first_charge;
    }
}
