/*
 * Holds an is_ball flag and a tips_msg text, both as strings; is_ball is not a boolean, so callers
 * compare its text value instead of testing it directly.
 */
package com.valnorix.ijo.bean;

/**
 * @Description: 壁球变化时，接收通知的bean
 */
public class RoomShowChangePop {
    private String is_ball;
    private String tips_msg;

    public String getIs_ball() {
        return is_ball;
    }

    public void setIs_ball(String is_ball) {
        this.is_ball = is_ball;
    }

    public String getTips_msg() {
        return tips_msg;
    }

    public void setTips_msg(String tips_msg) {
        this.tips_msg = tips_msg;
    }
}
