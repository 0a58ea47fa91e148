/*
 * Binds the views of ExchangeRecordActivity by id into its fields and wires the back image to its
 * back method. unbind clears these bindings again. Each lookup requires its view, so the
 * activity's layout must contain all four ids. unbind works once; a second call throws
 * IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
    private ExchangeRecordActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View backView;

    @UiThread
    public ExchangeRecordActivity_ViewBinding(final ExchangeRecordActivity target, View source) {
        this.target = target;

        View view;
        // The text names the field and the method for the error ButterKnife raises when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive in quick
        // succession, so back is not called repeatedly by a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind call fail at the check
        // above.
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.recyclerView2 = null;
        target.swipeRefreshLayout2 = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
