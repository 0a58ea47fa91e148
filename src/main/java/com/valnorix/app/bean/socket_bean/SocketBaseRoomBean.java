package com.valnorix.app.bean.socket_bean;

public class SocketBaseRoomBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}
