/*
 * Connects the fragment's three @BindView fields to views in its inflated layout and clears them
 * again on unbind. The constructor must run once the layout exists, and unbind may run only once
 * per binding.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyUserV2MultFragment_ViewBinding implements Unbinder {
    private NearbyUserV2MultFragment target;

    @UiThread
    public NearbyUserV2MultFragment_ViewBinding(NearbyUserV2MultFragment fragment, View source) {
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        this.target = fragment;
        // 绑定控件 ID
        fragment.swipeLayout_two = Utils.findRequiredViewAsType(
                source, R.id.swipeLayout_two, "field 'swipeLayout_two'", SmartRefreshLayout.class);
        fragment.recycler_view_two = Utils.findRequiredViewAsType(
                source, R.id.recycler_view_two, "field 'recycler_view_two'", RecyclerView.class);
        fragment.ll_data_type_two = Utils.findRequiredViewAsType(
                source, R.id.ll_data_type_two, "field 'll_data_type_two'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyUserV2MultFragment cur = this.target;
        // A second unbind throws, since the first one nulls target.
        if (cur == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields drops the fragment's references to the views.
        this.target = null;
        // 清空控件引用
        cur.swipeLayout_two = null;
        cur.recycler_view_two = null;
        cur.ll_data_type_two = null;
    }
}
