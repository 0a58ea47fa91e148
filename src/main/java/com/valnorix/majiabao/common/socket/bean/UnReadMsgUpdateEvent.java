/*
 * Carries one int count of updated unread messages, which is 0 until set.
 */
package com.valnorix.majiabao.common.socket.bean;

// 未读消息更新event
public class UnReadMsgUpdateEvent {
    private int updateNum;

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
