/*
 * Connects DayTaskActivity4's annotated view fields to the views inside a given root and later
 * releases them. The constructor looks each view up by id and stores it in the matching activity
 * field. unbind then clears the same ten fields so the activity no longer refers to those views.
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
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.common.ad.TipTextView;
import app.ui.NoAutoScrollNestedView;

public class DayTaskActivity4_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private DayTaskActivity4 target;

    @UiThread
    public DayTaskActivity4_ViewBinding(DayTaskActivity4 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with that id or the view has another
        // type; the quoted field name goes into that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TipTextView.class);
        target.tvSigninNums = Utils.findRequiredViewAsType(source, R.id.tv_signin_nums, "field 'tvSigninNums'", TipTextView.class);
        target.tvSignin = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tvSignin'", TextView.class);
        target.llSigninTop = Utils.findRequiredViewAsType(source, R.id.ll_signin_top, "field 'llSigninTop'", LinearLayout.class);
        target.rcySignin = Utils.findRequiredViewAsType(source, R.id.rcy_signin, "field 'rcySignin'", RecyclerView.class);
        target.rllySignin = Utils.findRequiredViewAsType(source, R.id.rlly_signin, "field 'rllySignin'", RelativeLayout.class);
        target.recyclerViewNew = Utils.findRequiredViewAsType(source, R.id.recyclerView_new, "field 'recyclerViewNew'", RecyclerView.class);
        target.recyclerViewDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'recyclerViewDay'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.scroll_view, "field 'scrollView'", NoAutoScrollNestedView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DayTaskActivity4 target = this.target;
        // A second unbind call fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitleName = null;
        target.tvSigninNums = null;
        target.tvSignin = null;
        target.llSigninTop = null;
        target.rcySignin = null;
        target.rllySignin = null;
        target.recyclerViewNew = null;
        target.recyclerViewDay = null;
        target.scrollView = null;
    }
}
