/*
 * Connects LiveRevenueActivity to its layout. The constructor looks up each view by id, stores it
 * in the matching activity field and routes taps on the back image and the confirm button to
 * back(). unbind undoes all of this exactly once, clearing the fields and detaching the listeners.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.widget.AvatarView;

public class LiveRevenueActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private LiveRevenueActivity target;

    /**
     * Kept only so unbind can detach the listener from this same view.
     */
    private View viewBack;

    private View viewConfirm;

    @UiThread
    public LiveRevenueActivity_ViewBinding(final LiveRevenueActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails here, and the quoted text names the field
        // in that error.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgBg'", ImageView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", AvatarView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
        target.tvRevenue = Utils.findRequiredViewAsType(source, R.id.revenue_amount_tv, "field 'tvRevenue'", TextView.class);
        target.imgUnit = Utils.findRequiredViewAsType(source, R.id.unit_img, "field 'imgUnit'", ImageView.class);
        target.tvNoRevenuTips = Utils.findRequiredViewAsType(source, R.id.no_revenue_tips, "field 'tvNoRevenuTips'", TextView.class);
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvLiveTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
        viewBack = view;
        // The debouncing listener drops taps until the re-enable step posted by the previous tap
        // has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'back'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRevenueActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBg = null;
        target.imgHead = null;
        target.tvNickName = null;
        target.tvId = null;
        target.tvRevenue = null;
        target.imgUnit = null;
        target.tvNoRevenuTips = null;
        target.tvLiveTime = null;

        // Removing the listeners cuts the link from the views back to the activity through the
        // anonymous listener objects.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
