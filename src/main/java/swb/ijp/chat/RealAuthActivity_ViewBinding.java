/*
 * Connects RealAuthActivity's view fields to views under the given root by id, and clears them
 * again. The constructor looks up each id as a required view of the stated type and assigns it
 * straight into the activity's package-visible fields, so the layout must contain all seven ids
 * with matching types. unbind nulls the same fields and may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class RealAuthActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private RealAuthActivity activity;

    @UiThread
    public RealAuthActivity_ViewBinding(RealAuthActivity originalTarget, View api) {
        activity = originalTarget;
        originalTarget.img_update_head = Utils.findRequiredViewAsType(api, R.id.iv_header, "field 'img_update_head'", AvatarView.class);
        originalTarget.img_update_camera = Utils.findRequiredViewAsType(api, R.id.iv_camera, "field 'img_update_camera'", AvatarView.class);
        originalTarget.iv_auth_begin = Utils.findRequiredViewAsType(api, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
        originalTarget.tvProgress2 = Utils.findRequiredViewAsType(api, R.id.tv_progress2, "field 'tvProgress2'", TextView.class);
        originalTarget.tvProgress3 = Utils.findRequiredViewAsType(api, R.id.tv_progress3, "field 'tvProgress3'", TextView.class);
        originalTarget.ivBack = Utils.findRequiredViewAsType(api, R.id.iv_back, "field 'ivBack'", ImageView.class);
        originalTarget.iv_auth = Utils.findRequiredViewAsType(api, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealAuthActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so a repeated call finds null and throws.
            activity = null;
            target.img_update_head = null;
            target.img_update_camera = null;
            target.iv_auth_begin = null;
            target.tvProgress2 = null;
            target.tvProgress3 = null;
            target.ivBack = null;
            target.iv_auth = null;
        }
    }
}
