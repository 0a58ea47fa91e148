package com.valnorix.ijo.bean.socket_bean;

public class OnlineStatusEvent {

    public OnlineStatusEvent() {
    }
}
