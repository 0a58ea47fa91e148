package com.valnorix.majiabao.common.base;

/** The vest skin's paged answer: the same shape as com.valnorix.ijo.bean.BaseListBean. */
public class BaseListBean<T> extends com.valnorix.ijo.bean.BaseListBean<T> {
}
