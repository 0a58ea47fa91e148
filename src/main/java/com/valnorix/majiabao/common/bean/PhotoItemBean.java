package com.valnorix.majiabao.common.bean;

/** The vest skin's photo item: the same bean as com.valnorix.ijo.bean.PhotoItemBean. */
public class PhotoItemBean extends com.valnorix.ijo.bean.PhotoItemBean {
}
