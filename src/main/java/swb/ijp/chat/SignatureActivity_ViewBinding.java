/*
 * Binds a SignatureActivity's four view fields from the given source view and releases them in
 * unbind. Each lookup throws if its id is missing. The binding can be unbound only once, and a
 * second call throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
        this.target = target;

        // No click listeners are attached here; SignatureActivity sets its own in initListeners.
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvTitleRight'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'ivBack'", ImageView.class);
        target.etPersonText = Utils.findRequiredViewAsType(source, R.id.et_person_signature, "field 'etPersonText'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields, so the null check above rejects any later call.
        this.target = null;

        target.tvTitleRight = null;
        target.ivBack = null;
        target.etPersonText = null;
        target.tv_count = null;
    }
}
