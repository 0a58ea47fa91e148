/*
 * Binds NameAuthActivity's five view fields from the given root by id, and clears them on unbind.
 * Each required lookup assigns straight into the activity's package-visible field, so the layout
 * needs every id with the stated type. A second unbind throws because activity is already null.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class NameAuthActivity_ViewBinding implements Unbinder {
    private NameAuthActivity activity;

    @UiThread
    public NameAuthActivity_ViewBinding(NameAuthActivity originalTarget, View api) {
        activity = originalTarget;
        originalTarget.et_number = Utils.findRequiredViewAsType(api, R.id.et_number, "field 'et_number'", EditText.class);
        originalTarget.ivBack = Utils.findRequiredViewAsType(api, R.id.iv_back, "field 'ivBack'", ImageView.class);
        originalTarget.et_name = Utils.findRequiredViewAsType(api, R.id.et_name, "field 'et_name'", EditText.class);
        originalTarget.check_login = Utils.findRequiredViewAsType(api, R.id.check_login, "field 'check_login'", CheckBox.class);
        originalTarget.iv_auth_begin = Utils.findRequiredViewAsType(api, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NameAuthActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a repeated unbind finds null and throws instead of nulling the
            // fields again.
            activity = null;
            target.et_number = null;
            target.ivBack = null;
            target.et_name = null;
            target.check_login = null;
            target.iv_auth_begin = null;
        }
    }
}
