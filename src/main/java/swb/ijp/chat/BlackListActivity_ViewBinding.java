/*
 * Binds BlackListActivity's list, back button and empty-state image by id from the source view
 * into its fields, failing if any is missing or of the wrong type; unbind clears them again. No
 * click listeners are attached here, since BlackListActivity sets its own.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BlackListActivity_ViewBinding implements Unbinder {
    private BlackListActivity target;

    @UiThread
    public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
        this.target = target;

        target.blackListRv = Utils.findRequiredViewAsType(source, R.id.black_list_rv,
                "field 'blackListRv'", SwipeMenuRecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'",
                ImageView.class);
        target.img_blank_no_data = Utils.findRequiredViewAsType(source,
                R.id.img_blank_no_data, "field 'img_blank_no_data'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blackListRv = null;
        target.ivBack = null;
        target.img_blank_no_data = null;
    }
}
