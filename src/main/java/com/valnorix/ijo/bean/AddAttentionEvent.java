/*
 * Holds one boolean, hasAttention, which stays false until setHasAttention is called.
 */
package com.valnorix.ijo.bean;

public class AddAttentionEvent {
    private boolean hasAttention;

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
