package com.lxj.xpopup.photoview;

public interface O0000o00 {
    void O000000o(float dx, float dy);
}
