/*
 * Carries one int updateNum, which is 0 until setUpdateNum assigns another value.
 */
package com.valnorix.ijo.bean;

public class UnReadMsgUpdateEvent {

    private int updateNum;

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
