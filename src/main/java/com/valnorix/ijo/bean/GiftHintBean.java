/*
 * Holds a single isShow string with a getter and setter. The flag is text, not a boolean.
 */
package com.valnorix.ijo.bean;

public class GiftHintBean {
    private String isShow;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
