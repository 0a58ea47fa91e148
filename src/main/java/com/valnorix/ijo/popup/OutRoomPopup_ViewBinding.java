/*
 * Binds the close icon of OutRoomPopup. The constructor finds the icon by id, stores it in ivClose
 * and sends debounced clicks to setClose. unbind detaches that listener and clears both
 * references, and it throws if the bindings were already cleared.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class OutRoomPopup_ViewBinding implements Unbinder {
  private OutRoomPopup target;

  private View ivCloseView;

  @UiThread
  public OutRoomPopup_ViewBinding(final OutRoomPopup target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_close, with a message that names ivClose and setClose.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first; a repeat call then finds null and
    // throws.
    OutRoomPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
