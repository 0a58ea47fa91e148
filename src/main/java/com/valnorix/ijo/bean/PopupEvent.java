/*
 * Carries one mutable string tag, null until set; despite its upper-case name the field is not
 * final.
 */
package com.valnorix.ijo.bean;

public class PopupEvent {

    private String POPUP_SELECT_TAG;

    public String getPOPUP_SELECT_TAG() {
        return POPUP_SELECT_TAG;
    }

    public void setPOPUP_SELECT_TAG(String POPUP_SELECT_TAG) {
        this.POPUP_SELECT_TAG = POPUP_SELECT_TAG;
    }

}
