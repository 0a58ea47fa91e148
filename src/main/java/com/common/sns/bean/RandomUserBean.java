/*
 * Holds two strings, num and reg_tip, exposed through plain getters and setters with no checks.
 */
package com.common.sns.bean;

public class RandomUserBean {

    private String num;
    private String reg_tip;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getReg_tip() {
        return reg_tip;
    }

    public void setReg_tip(String reg_tip) {
        this.reg_tip = reg_tip;
    }
}
