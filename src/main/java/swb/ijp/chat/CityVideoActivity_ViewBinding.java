/*
 * Binds the activity's list and refresh-layout fields to the views with those ids under the given
 * root view, and sets them back to null on unbind. Binding throws if either view is missing or has
 * another type, and a second unbind throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityVideoActivity_ViewBinding implements Unbinder {
    private CityVideoActivity target;

    @UiThread
    public CityVideoActivity_ViewBinding(CityVideoActivity target, View source) {
        this.target = target;

        target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so any later unbind reaches the exception
        // above.
        this.target = null;

        target.mRecyclerList = null;
        target.refreshLayout = null;
    }
}
