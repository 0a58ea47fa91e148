package com.valnorix.ijo.base;

/**
 * Base of the fragments that a host shows and hides (onShow when it comes to the front).
 */
public abstract class BaseFragment extends BaseFragment2 {

    public void onShow() {
    }
}
