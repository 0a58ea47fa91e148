/*
 * Wraps a single reward_id string with a getter and setter; it is null until set.
 */
package com.valnorix.ijo.bean;

public class AddMomentBean {
    private String reward_id;

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }
}
