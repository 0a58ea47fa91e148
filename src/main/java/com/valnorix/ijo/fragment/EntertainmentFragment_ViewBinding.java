/*
 * Binds EntertainmentFragment's title list, add-moment button and pager from source, and routes
 * debounced clicks on the button to onAddMoment. unbind clears those fields and the listener, and
 * throws if it is called again.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class EntertainmentFragment_ViewBinding implements Unbinder{
    private EntertainmentFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View imgAddMomentView;

    @UiThread
    public EntertainmentFragment_ViewBinding(EntertainmentFragment target, View source) {
        this.target = target;

        View view;
        target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_add_moment, "field 'img_add_moment' and method 'onAddMoment'");
        target.img_add_moment = Utils.castView(view, R.id.img_add_moment, "field 'img_add_moment'", ImageView.class);
        imgAddMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddMoment();
            }
        });
        // viewPager is only looked up and cast; it has no click binding.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntertainmentFragment t = target;
        if (t == null) {
            // target is nulled on the first call, so a second unbind lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.rct_nearby_title=null;
        t.img_add_moment=null;
        t.viewPager=null;
        // Detaching the listener drops its captured reference to target.
        imgAddMomentView.setOnClickListener(null);
        imgAddMomentView=null;
    }
}
