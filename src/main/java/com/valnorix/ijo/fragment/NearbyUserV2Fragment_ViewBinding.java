/*
 * Connects a NearbyUserV2Fragment to its layout. The constructor assigns the tab-strip
 * RecyclerView and the ViewPager to the fragment's fields and makes the search area call
 * searchOnClick through a debounced listener. unbind clears both fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class NearbyUserV2Fragment_ViewBinding implements Unbinder {
    private com.valnorix.ijo.fragment.NearbyUserV2Fragment target;

    private View searchClickView;

    @UiThread
    public NearbyUserV2Fragment_ViewBinding(final com.valnorix.ijo.fragment.NearbyUserV2Fragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has the wrong type, so after a
        // successful bind these fields are non-null until unbind.
        target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        searchClickView = Utils.findRequiredView(source, R.id.ll_home_search, "method 'searchOnClick'");
        searchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.searchOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.valnorix.ijo.fragment.NearbyUserV2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind fails fast at the check above.
        this.target = null;

        target.rct_nearby_title = null;
        target.viewPager = null;

        // Detaching the listener releases its captured reference to the fragment before the view
        // reference is dropped.
        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
