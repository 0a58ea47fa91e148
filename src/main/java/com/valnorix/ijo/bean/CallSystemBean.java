/*
 * Pairs a class_name with a show_incoming_calls string. AndroidSataBean uses it as the element
 * type of two pop-up lists, and it is Serializable.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

public class CallSystemBean implements Serializable {
    private String class_name;
    private String show_incoming_calls;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getShow_incoming_calls() {
        return show_incoming_calls;
    }

    public void setShow_incoming_calls(String show_incoming_calls) {
        this.show_incoming_calls = show_incoming_calls;
    }
}
