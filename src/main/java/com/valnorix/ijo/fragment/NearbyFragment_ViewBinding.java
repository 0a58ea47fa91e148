/*
 * Binds and unbinds the two views that NearbyFragment declares with @BindView, looking each up by
 * id in the given root view and writing it straight into the fragment's package-private fields.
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

public class NearbyFragment_ViewBinding implements Unbinder {
    private NearbyFragment target;

    @UiThread
    public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or of the wrong type, naming the field in the message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyFragment target = this.target;
        // A second unbind hits this check, because target is cleared before the fields are
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
