/*
 * Binds MineLevelActivity's level-screen views from a source view and forwards clicks on the back
 * view to the activity's onClick. unbind clears the fields and that listener, and it may run only
 * once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class MineLevelActivity_ViewBinding implements Unbinder {
    private MineLevelActivity target;
    /**
     * The only listener view saved here, so unbind can detach it; it is not stored in any activity
     * field.
     */
    private View backView;

    @UiThread
    public MineLevelActivity_ViewBinding(final MineLevelActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class.
        target.progress_level = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'progress_level'", ProgressBar.class);
        target.img_level_logo = Utils.findRequiredViewAsType(source, R.id.img_level_logo, "field 'img_level_logo'", ImageView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", AvatarView.class);
        target.tv_mine_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
        // This id comes from com.common.sns.R rather than the app's R, so the layout must use that
        // module's recyclerView id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_mine_next_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_next_level, "field 'tv_mine_next_level'", TextView.class);
        // The back view is looked up only for its click handler. Clicks reach onClick with the
        // view itself, so onClick can tell it apart by id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLevelActivity target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_level = null;
        target.img_level_logo = null;
        target.img_head = null;
        target.tv_mine_level = null;
        target.tv_level = null;
        target.tv_exp = null;
        target.mRecyclerView = null;
        target.tv_mine_next_level = null;

        // Removing the listener drops the last link from the back view to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
