/*
 * Pairs a SurfaceView with a nickname. nickName is package-private, so classes in this package can
 * read it without the getter.
 */
package com.valnorix.ijo.bean;

import android.view.SurfaceView;

public class ConnectBean {
    private SurfaceView mSurfaceView;
    String nickName;

    public SurfaceView getmSurfaceView() {
        return mSurfaceView;
    }

    public void setmSurfaceView(SurfaceView mSurfaceView) {
        this.mSurfaceView = mSurfaceView;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
