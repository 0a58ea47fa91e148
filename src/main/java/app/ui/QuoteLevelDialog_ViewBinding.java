/*
 * Wires a QuoteLevelDialog to the views found under a source view. The cancel and confirm text
 * views and the wheel are looked up by id and must be present, and clicks on the two text views
 * reach cancel() and confirm() through debouncing click listeners. unbind reverses all of this by
 * clearing the dialog's fields and detaching both click listeners.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.weigan.loopview.LoopView;

public class QuoteLevelDialog_ViewBinding implements Unbinder {
  private QuoteLevelDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public QuoteLevelDialog_ViewBinding(final QuoteLevelDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
    // Kept so unbind can still detach this view's click listener after the dialog's field is
    // cleared.
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteLevelDialog target = this.target;
    // Unbinding works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.loopView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
