package com.umeng.socialize.bean;

/** Stand-in for Umeng social's SHARE_MEDIA (sign-in and share SDK, not served): the platforms. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE
}
