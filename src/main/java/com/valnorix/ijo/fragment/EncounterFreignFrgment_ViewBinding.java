/*
 * Connects EncounterFreignFrgment to its inflated layout. The constructor looks up each required
 * view in source, casts it, and stores it in the fragment's matching field. It also attaches
 * debounced click listeners that call refreshByVip, refreshByUnVip or openVip. The five clickable
 * views are kept here as well, so unbind can detach their listeners. unbind nulls the fragment's
 * fields and these references, and it may run only once.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class EncounterFreignFrgment_ViewBinding implements Unbinder{
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private EncounterFreignFrgment target;

    /**
     * These references are held only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View vipRefreshLayoutView;
    private View unVipRefreshImgView;
    private View unVipRefreshTvView;
    private View openVipView;
    private View vipTipsTvView;

    @UiThread
    public EncounterFreignFrgment_ViewBinding(EncounterFreignFrgment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type. The description string names the field in that error.
        target.encounterFreignRv = Utils.findRequiredViewAsType(source, R.id.encounter_freign_rv, "field 'encounterFreignRv'", RecyclerView.class);
        target.vipRefreshImg = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'vipRefreshImg'", ImageView.class);
        target.vipRefreshTv = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'vipRefreshTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'vipRefreshLayout' and method 'refreshByVip'");
        target.vipRefreshLayout = Utils.castView(view, R.id.vip_refresh_layout, "field 'vipRefreshLayout'", LinearLayout.class);
        vipRefreshLayoutView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks on any bound view until the
        // pending click has been handled, so a fast double tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshByVip();
            }
        });
        // The icon and its text both call refreshByUnVip, so each gets its own listener and its
        // own stored reference.
        view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'unVipRefreshImg' and method 'refreshByUnVip'");
        target.unVipRefreshImg = Utils.castView(view, R.id.unvip_refresh_img, "field 'unVipRefreshImg'", ImageView.class);
        unVipRefreshImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshByUnVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'unVipRefreshTv' and method 'refreshByUnVip'");
        target.unVipRefreshTv = Utils.castView(view, R.id.unvip_refresh_tv, "field 'unVipRefreshTv'", TextView.class);
        unVipRefreshTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshByUnVip();
            }
        });
        target.refreshCountDownTv = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'refreshCountDownTv'", TextView.class);
        // open_vip and vip_tips_tv both lead to openVip.
        view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'openVip'");
        target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
        openVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_tips_tv, "field 'vipTipsTv' and method 'openVip'");
        target.vipTipsTv = Utils.castView(view, R.id.vip_tips_tv, "field 'vipTipsTv'", TextView.class);
        vipTipsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openVip();
            }
        });
        // unVipLayout has no click binding, so no reference to it is kept for unbind.
        target.unVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'unVipLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EncounterFreignFrgment t = target;
        // A second unbind throws instead of doing nothing silently.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call hits the check above.
        target = null;

        t.encounterFreignRv=null;
        t.vipRefreshImg=null;
        t.vipRefreshTv=null;
        t.vipRefreshLayout=null;
        t.unVipRefreshImg=null;
        t.unVipRefreshTv=null;
        t.refreshCountDownTv=null;
        t.openVip=null;
        t.vipTipsTv=null;
        t.unVipLayout=null;
        // Removing each listener drops the anonymous classes that capture target, so the views no
        // longer keep the fragment reachable.
        vipRefreshLayoutView.setOnClickListener(null);
        vipRefreshLayoutView=null;
        unVipRefreshImgView.setOnClickListener(null);
        unVipRefreshImgView=null;
        unVipRefreshTvView.setOnClickListener(null);
        unVipRefreshTvView=null;
        openVipView.setOnClickListener(null);
        openVipView=null;
        vipTipsTvView.setOnClickListener(null);
        vipTipsTvView=null;
    }
}
