package com.valnorix.ijo.bean;

public class AuthStateBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
