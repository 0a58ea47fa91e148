/*
 * Binds the progress bar, close icon, message text and WebView of RoomNoticePopup by id, and sends
 * debounced close clicks to setClose. unbind clears all four fields and the close listener, and it
 * throws if run twice.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class RoomNoticePopup_ViewBinding implements Unbinder {
  private RoomNoticePopup target;

  private View ivCloseView;

  @UiThread
  public RoomNoticePopup_ViewBinding(final RoomNoticePopup target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // declare all four views.
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Only the close icon has a listener, so only its view is kept for unbind to detach.
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNoticePopup target = this.target;
    // target is cleared before the fields, so a repeat call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webProgress = null;
    target.ivClose = null;
    target.tvMessage = null;
    target.webView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
