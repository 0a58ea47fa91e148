/*
 * Fills RealNameAuthActivity's view fields from its layout when constructed and clears them in
 * unbind. It sets up no click handling, because the activity attaches its own listeners in
 * initListeners.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the binding is released.
     */
    private RealNameAuthActivity target;

    @UiThread
    public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view is not the stated type,
        // naming the field in the message. A layout missing any of these eleven views therefore
        // fails here rather than later.
        target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.check_login = Utils.findRequiredViewAsType(source, R.id.check_login, "field 'check_login'", CheckBox.class);
        target.iv_auth_begin = Utils.findRequiredViewAsType(source, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
        target.rl_man_card = Utils.findRequiredViewAsType(source, R.id.rl_man_card, "field 'rl_man_card'", RelativeLayout.class);
        target.tv_anchor_auth = Utils.findRequiredViewAsType(source, R.id.tv_anchor_auth, "field 'tv_anchor_auth'", TextView.class);
        target.iv_card_left = Utils.findRequiredViewAsType(source, R.id.iv_card_left, "field 'iv_card_left'", ImageView.class);
        target.iv_card_right = Utils.findRequiredViewAsType(source, R.id.iv_card_right, "field 'iv_card_right'", ImageView.class);
        target.rl_card_left = Utils.findRequiredViewAsType(source, R.id.rl_card_left, "field 'rl_card_left'", RelativeLayout.class);
        target.rl_card_right = Utils.findRequiredViewAsType(source, R.id.rl_card_right, "field 'rl_card_right'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthActivity target = this.target;
        // Unbinding twice throws. The target reference is dropped before the fields are cleared,
        // so a released binding holds no activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_number = null;
        target.ivBack = null;
        target.et_name = null;
        target.check_login = null;
        target.iv_auth_begin = null;
        target.rl_man_card = null;
        target.tv_anchor_auth = null;
        target.iv_card_left = null;
        target.iv_card_right = null;
        target.rl_card_left = null;
        target.rl_card_right = null;
    }
}
