/*
 * Connects AnchorEncounterActivity's bound fields to views found under the given root view and
 * routes taps to its handlers. The back image goes to back() and the member refresh layout to
 * refreshByVip(). The non-member refresh image and text both go to refreshByUnVip(), and the
 * open-membership text and the tips text both go to openVip(). Each clickable view is held in its
 * own field so unbind can remove its listener. unbind nulls every field and listener, and it
 * throws if called a second time.
 */
package swb.ijp.chat;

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

public class AnchorEncounterActivity_ViewBinding implements Unbinder {
    private AnchorEncounterActivity target;

    private View viewBackImg;

    private View viewVipRefreshLayout;

    private View viewUnVipRefreshImg;

    private View viewUnVipRefreshTv;

    private View viewOpenVip;

    private View viewVipTipsTv;

    @UiThread
    public AnchorEncounterActivity_ViewBinding(final AnchorEncounterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error naming the description string when the id is missing,
        // so every id used here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        viewBackImg = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not call
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.rvEncounter = Utils.findRequiredViewAsType(source, R.id.encounter_rv, "field 'rvEncounter'", RecyclerView.class);
        // Bound only as a field. Its spin is started from refreshByVip through the layout's click
        // listener.
        target.imgVipRefresh = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'imgVipRefresh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'llVipRefresh' and method 'refreshByVip'");
        target.llVipRefresh = Utils.castView(view, R.id.vip_refresh_layout, "field 'llVipRefresh'", LinearLayout.class);
        viewVipRefreshLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByVip();
            }
        });
        target.tvVipRefresh = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'tvVipRefresh'", TextView.class);
        target.rlUnVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'rlUnVipLayout'", RelativeLayout.class);
        // The image and the text share refreshByUnVip, so a tap on either one goes through the
        // same countdown check.
        view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'imgUnVipRefresh' and method 'refreshByUnVip'");
        target.imgUnVipRefresh = Utils.castView(view, R.id.unvip_refresh_img, "field 'imgUnVipRefresh'", ImageView.class);
        viewUnVipRefreshImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByUnVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'tvUnVipRefresh' and method 'refreshByUnVip'");
        target.tvUnVipRefresh = Utils.castView(view, R.id.unvip_refresh_tv, "field 'tvUnVipRefresh'", TextView.class);
        viewUnVipRefreshTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByUnVip();
            }
        });
        target.tvRefreshCountDown = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'tvRefreshCountDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.open_vip, "field 'tvOpenVip' and method 'openVip'");
        target.tvOpenVip = Utils.castView(view, R.id.open_vip, "field 'tvOpenVip'", TextView.class);
        viewOpenVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVip();
            }
        });
        // Bound only for its click, with no field on the activity; a tap opens membership just as
        // open_vip does.
        view = Utils.findRequiredView(source, R.id.vip_tips_tv, "method 'openVip'");
        viewVipTipsTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorEncounterActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are kept so listeners can be removed here, including the one on
        // vip_tips_tv, which the activity holds no reference to.
        target.imgBack = null;
        target.tvTitle = null;
        target.rvEncounter = null;
        target.imgVipRefresh = null;
        target.llVipRefresh = null;
        target.tvVipRefresh = null;
        target.rlUnVipLayout = null;
        target.imgUnVipRefresh = null;
        target.tvUnVipRefresh = null;
        target.tvRefreshCountDown = null;
        target.tvOpenVip = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewVipRefreshLayout.setOnClickListener(null);
        viewVipRefreshLayout = null;
        viewUnVipRefreshImg.setOnClickListener(null);
        viewUnVipRefreshImg = null;
        viewUnVipRefreshTv.setOnClickListener(null);
        viewUnVipRefreshTv = null;
        viewOpenVip.setOnClickListener(null);
        viewOpenVip = null;
        viewVipTipsTv.setOnClickListener(null);
        viewVipTipsTv = null;
    }
}
