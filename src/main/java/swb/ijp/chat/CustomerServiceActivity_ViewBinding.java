/*
 * Connects CustomerServiceActivity's annotated view fields and its three click methods to an
 * inflated view tree, and unbind detaches them again. The constructor finds each required id in
 * source, casts it to the field's declared type, and writes it into the activity's package-visible
 * fields. Every clickable view gets a DebouncingOnClickListener that forwards to the activity
 * method. Those views are kept in fields so unbind can remove their listeners, and unbind works
 * only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.NoticeFlipperView;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    /**
     * Kept only so unbind can clear the click listeners attached in the constructor.
     */
    private View viewBack;
    private View viewTakePicture;
    private View viewSelectPhoto;

    @UiThread
    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id and is used in the
        // error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'back'");
        // The back view is both stored in imgBack and wired to back().
        target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'recyclerView'", RecyclerView.class);
        target.layoutInput = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'layoutInput'", LinearLayout.class);
        target.editChat = Utils.findRequiredViewAsType(source, R.id.chat_edt, "field 'editChat'", EditText.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'llBottom'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.view_fillper_layout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'view_fillper_layout'", NoticeFlipperView.class);
        // The take-picture view has no field, only its click handler.
        view = Utils.findRequiredView(source, R.id.take_picture_tv, "method 'takePicture'");
        viewTakePicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_photo_tv, "method 'selectPhoto'");
        viewSelectPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // A second unbind fails here because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.layoutInput = null;
        target.editChat = null;
        target.llBottom = null;
        target.swipeRefreshLayout = null;
        target.view_fillper_layout = null;

        // Removes each listener so the views no longer reference the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTakePicture.setOnClickListener(null);
        viewTakePicture = null;
        viewSelectPhoto.setOnClickListener(null);
        viewSelectPhoto = null;
    }
}
