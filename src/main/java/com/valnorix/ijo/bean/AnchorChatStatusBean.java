/*
 * Holds one contactStatus string behind a getter and setter; it is null until assigned.
 */
package com.valnorix.ijo.bean;

public class AnchorChatStatusBean {
    private String contactStatus;

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }
}
