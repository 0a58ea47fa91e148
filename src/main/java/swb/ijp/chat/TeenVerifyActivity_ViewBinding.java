/*
 * Binds TeenVerifyActivity's title, hint, PIN entry field, back icon and next button from a source
 * view, and clears them again in unbind. Only the back icon gets a click listener here, a
 * debounced call to back(). tvNext and the PIN field are assigned but get no listener from this
 * class. unbind is one-shot and throws if the target was already cleared.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.valnorix.ijo.R;

public class TeenVerifyActivity_ViewBinding implements Unbinder {
  private TeenVerifyActivity target;

  /**
   * The back icon is the only view whose listener must be detached, so it is the only view kept.
   */
  private View backView;

  @UiThread
  public TeenVerifyActivity_ViewBinding(final TeenVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Requires the view at inputcode_editlinear to be a PinEntryEditText; any other type fails the
    // bind.
    target.editText = Utils.findRequiredViewAsType(source, R.id.inputcode_editlinear, "field 'editText'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.editText = null;
    target.ivBack = null;
    target.tvNext = null;

    // The anonymous listener holds the constructor's target, so clearing it stops the view from
    // keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
