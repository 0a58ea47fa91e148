package com.umeng.commonsdk.listener;

/** Stand-in for Umeng's OAID callback (see UMConfigure). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
