/*
 * Holds unread counts as strings for chatted, greet, custom service and system messages, plus a
 * chatted_msg_count_avatar string. Each getter returns exactly what its setter stored, or null
 * before that, and nothing adds the counts into a total.
 */
package com.valnorix.ijo.bean;

public class UnReadMsgCount {

    /**
     * The counts are text, so summing them means parsing each one, e.g. "2" and "5" give 7; a null
     * or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String chatted_msg_count;
    private String greet_msg_count;
    private String custom_service_msg_count;
    private String system_msg_count;

    public String getChatted_msg_count_avatar() {
        return chatted_msg_count_avatar;
    }

    public void setChatted_msg_count_avatar(String chatted_msg_count_avatar) {
        this.chatted_msg_count_avatar = chatted_msg_count_avatar;
    }

    private String chatted_msg_count_avatar;

    public String getChatted_msg_count() {
        return chatted_msg_count;
    }

    public void setChatted_msg_count(String chatted_msg_count) {
        this.chatted_msg_count = chatted_msg_count;
    }

    public String getGreet_msg_count() {
        return greet_msg_count;
    }

    public void setGreet_msg_count(String greet_msg_count) {
        this.greet_msg_count = greet_msg_count;
    }

    public String getCustom_service_msg_count() {
        return custom_service_msg_count;
    }

    public void setCustom_service_msg_count(String custom_service_msg_count) {
        this.custom_service_msg_count = custom_service_msg_count;
    }

    public String getSystem_msg_count() {
        return system_msg_count;
    }

    public void setSystem_msg_count(String system_msg_count) {
        this.system_msg_count = system_msg_count;
    }
}
