/*
 * Connects AccountDetailActivity's bound fields to views found under the given root view, and
 * routes taps on the back image to back(). The constructor fills the fields; unbind clears them
 * along with the click listener and may run only once.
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

public class AccountDetailActivity_ViewBinding implements Unbinder {
    private AccountDetailActivity target;

    private View viewBackImg;

    @UiThread
    public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, putting the description string in its message, when the id is
        // absent from the layout. Taps go through DebouncingOnClickListener, which drops rapid
        // repeat taps.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        // Kept so that unbind can detach the listener.
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_rv, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
