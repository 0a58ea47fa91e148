package com.valnorix.ijo.bean.socket_bean;

public class ChannelInfo {

    private String channel;
    private String note;
    private String status;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
