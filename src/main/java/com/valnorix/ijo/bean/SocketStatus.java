package com.valnorix.ijo.bean;

public class SocketStatus {

    private String status;

    public SocketStatus() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
