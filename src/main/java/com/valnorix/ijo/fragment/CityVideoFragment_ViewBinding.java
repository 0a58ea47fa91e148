/*
 * Butter Knife binder that finds the recycler list and refresh layout inside the given view and
 * stores them in the fragment's fields. unbind nulls those fields again so the fragment no longer
 * holds the views.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 进行View绑定的Binder类.
 */
public class CityVideoFragment_ViewBinding implements Unbinder {
    private CityVideoFragment target;

    @UiThread
    public CityVideoFragment_ViewBinding(CityVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class; the quoted name appears in that error.
        target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityVideoFragment target = this.target;
        // A second unbind throws here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerList = null;
        target.refreshLayout = null;
    }
}
