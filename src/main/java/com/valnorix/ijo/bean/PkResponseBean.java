package com.valnorix.ijo.bean;

public class PkResponseBean {
}
