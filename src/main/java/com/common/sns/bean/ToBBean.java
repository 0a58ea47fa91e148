package com.common.sns.bean;

public class ToBBean {
}
