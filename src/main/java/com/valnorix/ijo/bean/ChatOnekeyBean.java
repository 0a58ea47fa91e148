/*
 * Holds a canGreet String and is Serializable, so it can be written with Java object streams.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

public class ChatOnekeyBean implements Serializable {
    private String canGreet;

    public String getCanGreet() {
        return canGreet;
    }

    public void setCanGreet(String canGreet) {
        this.canGreet = canGreet;
    }
}
