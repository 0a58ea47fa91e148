package com.valnorix.ijo.bean;

import java.util.List;

public class ListBean<T> {

    private List<T> list;
    private String total;

    public List<T> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
