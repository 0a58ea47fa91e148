/*
 * Binds the views of PointsRecordActivity by id into its fields: the title, the back image, the
 * radio group with its two buttons, and one list and refresh layout for each record tab. The back
 * image also gets a click listener that calls back on the activity. unbind nulls every bound field
 * and removes that listener. It works once; a second call throws IllegalStateException. Each
 * lookup requires its view, so the activity's layout must contain all nine ids.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointsRecordActivity_ViewBinding implements Unbinder {
    private PointsRecordActivity target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View backView;

    @UiThread
    public PointsRecordActivity_ViewBinding(final PointsRecordActivity target, View source) {
        this.target = target;

        View view;
        // The text names the field and the method for the error ButterKnife raises when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive in quick
        // succession, so one fast double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.rbjf = Utils.findRequiredViewAsType(source, R.id.rb_diamond_record, "field 'rbjf'", RadioButton.class);
        target.rbdh = Utils.findRequiredViewAsType(source, R.id.rb_extract_record, "field 'rbdh'", RadioButton.class);
        // Only the view is bound here. The activity sets its checked-change listener afterwards,
        // in its own setup.
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        // This id comes from the R class of com.common.sns rather than the app's own R, so that
        // module's resources must supply it.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.rbjf = null;
        target.rbdh = null;
        target.radio_group = null;
        target.recyclerView = null;
        target.recyclerView2 = null;
        target.swipeRefreshLayout = null;
        target.swipeRefreshLayout2 = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
