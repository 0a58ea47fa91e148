/*
 * Holds the can_cancel value as a String; callers read it through getCan_cancel.
 */
package com.valnorix.ijo.bean;

public class ApplyMatchResultBean {
    private String can_cancel;

    public String getCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(String can_cancel) {
        this.can_cancel = can_cancel;
    }
}
