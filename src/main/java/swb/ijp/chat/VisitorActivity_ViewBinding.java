/*
 * Binds VisitorActivity's annotated fields to views found under the given root view and routes
 * taps on the back image to back(). Every lookup is required, so the layout must contain all four
 * ids. unbind nulls the fields, removes the listener and may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

/**
 * 我的访客Activity
 */

public class VisitorActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private VisitorActivity target;
    /**
     * Stored only so unbind can detach the back image's click listener.
     */
    private View backImgView;

    @UiThread
    public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
        this.target = target;

        View view;

        // The description string names the field and method and is shown if the back image id is
        // missing.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        backImgView = view;
        // The debouncing listener filters out rapid repeat taps on the back image.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvVisitorNum = Utils.findRequiredViewAsType(source, R.id.visitor_num_tv, "field 'tvVisitorNum'", TextView.class);
        // The RecyclerView must already be bound before the activity sets its layout manager and
        // adapter.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitorActivity target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.tvVisitorNum = null;
        target.recyclerView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
