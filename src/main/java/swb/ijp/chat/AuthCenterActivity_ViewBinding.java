/*
 * Connects the views of the auth center layout to the annotated fields of AuthCenterActivity and
 * later releases them. The constructor looks up each id under the given root view and casts it to
 * the field's type. ButterKnife throws if an id is missing or the view has another type. unbind
 * sets every field to null and drops the activity reference, so a second call fails instead of
 * repeating the work.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class AuthCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private AuthCenterActivity target;

  @UiThread
  public AuthCenterActivity_ViewBinding(AuthCenterActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error ButterKnife raises when the id is absent
    // from source or the view has an unexpected type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.mTvEBandPhone = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone, "field 'mTvEBandPhone'", TextView.class);
    target.mTvERealAuth = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth, "field 'mTvERealAuth'", TextView.class);
    target.mTvENameAuth = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth, "field 'mTvENameAuth'", TextView.class);
    target.mTvEBandPhoneState = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone_state, "field 'mTvEBandPhoneState'", TextView.class);
    target.mTvERealAuthState = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth_state, "field 'mTvERealAuthState'", TextView.class);
    target.mTvENameAuthState = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth_state, "field 'mTvENameAuthState'", TextView.class);
    target.mTvEBandPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone_hint, "field 'mTvEBandPhoneHint'", TextView.class);
    target.mTvERealAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth_hint, "field 'mTvERealAuthHint'", TextView.class);
    target.mTvENameAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth_hint, "field 'mTvENameAuthHint'", TextView.class);
    target.mTvEBandPhoneGo = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone_go, "field 'mTvEBandPhoneGo'", TextView.class);
    target.mTvERealAuthGo = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth_go, "field 'mTvERealAuthGo'", TextView.class);
    target.mTvENameAuthGo = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth_go, "field 'mTvENameAuthGo'", TextView.class);
    target.ll_real = Utils.findRequiredViewAsType(source, R.id.ll_real, "field 'll_real'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthCenterActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently, so each binding must be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that writes labels or
    // visibility must run only while the bindings are in place.
    target.imgBack = null;
    target.tvTitle = null;
    target.mTvEBandPhone = null;
    target.mTvERealAuth = null;
    target.mTvENameAuth = null;
    target.mTvEBandPhoneState = null;
    target.mTvERealAuthState = null;
    target.mTvENameAuthState = null;
    target.mTvEBandPhoneHint = null;
    target.mTvERealAuthHint = null;
    target.mTvENameAuthHint = null;
    target.mTvEBandPhoneGo = null;
    target.mTvERealAuthGo = null;
    target.mTvENameAuthGo = null;
    target.ll_real = null;
    target.tv_hint = null;
  }
}
