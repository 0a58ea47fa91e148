/*
 * Wires a MyPhotoActivity to its layout. The constructor looks up each required view by id in the
 * source view, casts it and stores it in the activity's fields. It also attaches debounced click
 * listeners that call the activity's back, cancel and delete methods. unbind may be called once
 * after construction: it clears those fields and detaches the three listeners, reaching the
 * clicked views through view4 to view6 once the activity no longer holds them.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MyPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private MyPhotoActivity target;

    /**
     * Used only by unbind, to remove the listeners set on the back, cancel and delete views, in
     * that order.
     */
    private View view4;
    private View view5;
    private View view6;

    @UiThread
    public MyPhotoActivity_ViewBinding(MyPhotoActivity target, View source) {
        this.target = target;

        target.rvPhoto =
                Utils.findRequiredViewAsType(source, R.id.my_photo_rv, "field 'rvPhoto'", RecyclerView.class);
        // Looked up once as a plain View so the same instance both fills imgBack and takes the
        // listener; the description string names both uses for the error ButterKnife raises when
        // the id is absent.
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view4 = view;
        // Debounced, so a quick double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle =
                Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view2, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view5 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
        target.tvDelete = Utils.castView(view7, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view6 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        target.tvStatus =
                Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPhotoActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPhoto = null;
        target.imgBack = null;
        target.tvTitle = null;
        target.tvCancel = null;
        target.tvDelete = null;
        target.tvStatus = null;
        target.ll = null;

        // Removing the listeners means the views no longer hold callbacks that reference the
        // released activity.
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
