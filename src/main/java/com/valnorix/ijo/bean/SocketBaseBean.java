package com.valnorix.ijo.bean;

public class SocketBaseBean<T> {

    private String type;
    private T data;
    private String _request_id;

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public String get_request_id() {
        return _request_id;
    }
}
