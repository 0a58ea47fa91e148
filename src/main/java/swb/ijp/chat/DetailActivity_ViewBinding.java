/*
 * Fills DetailActivity's annotated view fields from the inflated source view, and sends clicks on
 * the back image and the withdraw text to back() and pickCrash() through debouncing listeners. It
 * keeps its own references to those two clickable views so that unbind() can remove their
 * listeners after clearing the target's fields. unbind() can run once; a second call throws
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

import app.ui.NoticeFlipperView;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;
    private View backImgView;
    private View crashTvView;

    @UiThread
    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        backImgView = view;
        // The debouncing listener ignores rapid repeat taps, so back() runs once per burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.crash_tv, "field 'tvPickCrash' and method 'pickCrash'");
        target.tvPickCrash = Utils.castView(view, R.id.crash_tv, "field 'tvPickCrash'", TextView.class);
        crashTvView = view;
        // Same debouncing as the back image, here routed to pickCrash().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickCrash();
            }
        });
        target.noticeViewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeViewFlipperLayout'", NoticeFlipperView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        // A null target means unbind already ran, and the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.tvPickCrash = null;
        target.noticeViewFlipperLayout = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // click handlers.
        backImgView.setOnClickListener(null);
        backImgView = null;
        crashTvView.setOnClickListener(null);
        crashTvView = null;

    }
}
