package com.valnorix.app.bean.socket_bean;

public class ForbiddenBean {
}
