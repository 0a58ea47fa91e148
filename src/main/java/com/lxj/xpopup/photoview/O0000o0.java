package com.lxj.xpopup.photoview;

import android.view.View;

public interface O0000o0 {

    void O000000o(View view, float x, float y);
}
