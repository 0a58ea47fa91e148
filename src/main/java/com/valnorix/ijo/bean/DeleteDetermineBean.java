/*
 * Holds a Message String. Because the field name starts uppercase, setMessage assigns it without
 * this.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

public class DeleteDetermineBean implements Serializable {

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
