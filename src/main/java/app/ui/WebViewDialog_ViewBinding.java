/*
 * Connects WebViewDialog's five views to its layout and hooks the back and refresh images to
 * closeDialog and refreshWebView. unbind clears every field and both listeners. Every lookup is
 * required, so a layout missing any id throws instead of leaving a field null.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class WebViewDialog_ViewBinding implements Unbinder {
  private WebViewDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after it clears the
   * target's fields.
   */
  private View viewBackImg;

  private View viewRefreshImg;

  @UiThread
  public WebViewDialog_ViewBinding(final WebViewDialog target, View source) {
    this.target = target;

    View view;
    target.rlLoadErrorTitle = Utils.findRequiredViewAsType(source, R.id.load_error_title_bar, "field 'rlLoadErrorTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'closeDialog'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not close or
    // refresh twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh' and method 'refreshWebView'");
    target.imgRefresh = Utils.castView(view, R.id.refresh_img, "field 'imgRefresh'", ImageView.class);
    viewRefreshImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWebView();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoadErrorTitle = null;
    target.imgBack = null;
    target.imgRefresh = null;
    target.tvTitle = null;
    target.webView = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRefreshImg.setOnClickListener(null);
    viewRefreshImg = null;
  }
}
