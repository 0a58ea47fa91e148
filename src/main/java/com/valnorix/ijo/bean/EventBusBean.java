package com.valnorix.ijo.bean;

public class EventBusBean<T> {

    private String message;
    private T data;

    public EventBusBean() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
