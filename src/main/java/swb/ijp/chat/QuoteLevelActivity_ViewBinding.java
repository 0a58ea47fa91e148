/*
 * Binds QuoteLevelActivity's annotated fields to views found under the given root view and sends
 * clicks on the cancel view to back(). It must be built after the layout exists, because every
 * lookup is required and fails on a missing view. unbind nulls those fields, removes the listener,
 * and may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

/**
 * 我的级别
 */
public class QuoteLevelActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind. A null value marks the bindings as cleared.
     */
    private QuoteLevelActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View cancelView;

    @UiThread
    public QuoteLevelActivity_ViewBinding(final QuoteLevelActivity target, View source) {
        this.target = target;

        View view;

        // The description string names the field and method, and it appears in the error raised
        // when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.tv_cancel, "field 'imgBack'", TextView.class);
        cancelView = view;
        // The debouncing listener filters out rapid repeat taps, so back() is not triggered
        // several times by one burst of clicks.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.back();
                    }
                });
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
        target.iv_quote_head = Utils.findRequiredViewAsType(source, R.id.iv_quote_head, "field 'iv_quote_head'", AvatarView.class);
        // This id comes from a different R class than the other views, so the layout must contain
        // a view from that module.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuoteLevelActivity target = this.target;
        // A second unbind throws, because target was already cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgBack = null;
        target.tv_level = null;
        target.tv_points = null;
        target.iv_quote_head = null;
        target.recyclerView = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
