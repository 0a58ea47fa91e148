package com.umeng.socialize;

/** Stand-in for Umeng social's UMShareConfig (sign-in and share SDK, not served). */
public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
