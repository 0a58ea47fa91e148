/*
 * Shows a static view inflated from the noble_fragment layout and sets up no data or listeners.
 */
package com.valnorix.ijo.fragment;

import android.view.View;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseFragment2;

public class NobleFragment extends BaseFragment2 {
    private View rootView;

    @Override
    protected void initData() {

    }
    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.noble_fragment, null);
        return rootView;
    }

}
