/*
 * Binds InviteCodeActivity's views by id into its fields and routes clicks on the back image and
 * submit button to onBackImgClick and submitWeChatAccount. unbind reverses all of it. Construct
 * once per activity and call unbind at most once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners.
   */
  private View backImgView;

  private View submitBtnView;

  @UiThread
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'onBackImgClick'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not finish or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImgClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitWeChatAccount'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitWeChatAccount();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvEditHint = Utils.findRequiredViewAsType(source, R.id.tv_edit_hint, "field 'tvEditHint'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.edtInput = null;
    target.btnSubmit = null;
    target.tvHint = null;
    target.tvEditHint = null;
    target.ivIcon = null;

    // Removing the listeners drops the click handlers' references to the activity along with the
    // views.
    backImgView.setOnClickListener(null);
    backImgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
