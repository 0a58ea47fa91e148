package com.lxj.xpopup.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
