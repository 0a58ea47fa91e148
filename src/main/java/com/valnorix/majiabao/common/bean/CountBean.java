package com.valnorix.majiabao.common.bean;

/** The vest skin's like counts: the same bean as com.valnorix.ijo.bean.CountBean. */
public class CountBean extends com.valnorix.ijo.bean.CountBean {
}
