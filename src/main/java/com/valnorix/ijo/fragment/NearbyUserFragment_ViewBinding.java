/*
 * Connects a NearbyUserFragment to its inflated layout. The constructor looks up seven views by id
 * and stores them in the fragment's fields, then attaches a debounced click listener to the rank
 * image that calls onRankClick. unbind reverses all of this by nulling the fields and removing the
 * listener. It needs the constructor to have run and can succeed only once.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class NearbyUserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses the null value to detect a
     * repeated call.
     */
    private com.valnorix.ijo.fragment.NearbyUserFragment target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View rankClickView;

    @UiThread
    public NearbyUserFragment_ViewBinding(final com.valnorix.ijo.fragment.NearbyUserFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type, so a layout missing any of these ids cannot be bound at all.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        target.swipeLayout_two = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayout_two'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recycler_view_two'", RecyclerView.class);
        target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
        target.ll_data_type_two = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'll_data_type_two'", LinearLayout.class);
        target.ll_data_type_one = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'll_data_type_one'", LinearLayout.class);
        rankClickView = Utils.findRequiredView(source, R.id.img_nearby_rank, "method 'onRankClick'");
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of
        // taps on the rank image produces a single onRankClick.
        rankClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRankClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.valnorix.ijo.fragment.NearbyUserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind throws at the check above instead of
        // touching an already released fragment.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.swipeLayout_two = null;
        target.recyclerView = null;
        target.recycler_view_two = null;
        target.rct_nearby_title = null;
        target.ll_data_type_two = null;
        target.ll_data_type_one = null;

        // Removing the listener drops the anonymous class's captured reference to target, so the
        // view no longer holds the fragment.
        rankClickView.setOnClickListener(null);
        rankClickView = null;
    }
}
