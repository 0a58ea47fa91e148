/*
 * Connects the activity's annotated fields to the views of its inflated layout and later clears
 * them. The constructor looks up each id in the source view and casts the result to the field's
 * type, and unbind nulls the same eleven fields. The string passed with each lookup names the
 * field in the error raised when an id is missing or has another type.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.MediumBoldTextView;

public class DayTaskActivity3_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private DayTaskActivity3 target;

    @UiThread
    public DayTaskActivity3_ViewBinding(DayTaskActivity3 target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
        target.recyclerViewNew = Utils.findRequiredViewAsType(source, R.id.recyclerView_new, "field 'recyclerViewNew'", RecyclerView.class);
        target.recyclerViewDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'recyclerViewDay'", RecyclerView.class);
        target.recyclerViewFl = Utils.findRequiredViewAsType(source, R.id.recyclerView_day_fl, "field 'recyclerViewFl'", RecyclerView.class);

        target.progress_level = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'progress_level'", ProgressBar.class);
        target.tv_level_hint = Utils.findRequiredViewAsType(source, R.id.tv_level_hint, "field 'tv_level_hint'", MediumBoldTextView.class);
        target.iv_mine_level = Utils.findRequiredViewAsType(source, R.id.iv_mine_level, "field 'iv_mine_level'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_mine_next_level = Utils.findRequiredViewAsType(source, R.id.iv_mine_next_level, "field 'iv_mine_next_level'", ImageView.class);
        target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
        target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DayTaskActivity3 target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Nulling these fields drops the activity's references to its views once unbound.
        target.imgBack = null;
        target.recyclerViewNew = null;
        target.recyclerViewDay = null;
        target.recyclerViewFl = null;
        target.progress_level = null;
        target.tv_level_hint = null;
        target.iv_mine_level = null;
        target.tv_level = null;
        target.iv_mine_next_level = null;
        target.tv_exp = null;
        target.rl_progress = null;
    }
}
