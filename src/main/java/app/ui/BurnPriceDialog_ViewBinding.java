/*
 * Wires a BurnPriceDialog to the views found under a source view. The cancel and confirm text
 * views and the wheel are looked up by id and must be present, and clicks on the two text views
 * reach cancel() and confirm() through debouncing click listeners. unbind undoes this by clearing
 * the dialog's fields and detaching both click listeners.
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

public class BurnPriceDialog_ViewBinding implements Unbinder {
  private BurnPriceDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public BurnPriceDialog_ViewBinding(final BurnPriceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
    // Kept here because unbind must still reach this view to detach its listener after the
    // dialog's field has been nulled.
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
    BurnPriceDialog target = this.target;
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
