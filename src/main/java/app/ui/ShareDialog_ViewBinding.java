/*
 * Binds the share dialog's six text views by id, casts each one to TextView, and stores it in the
 * dialog's package-access fields. It then attaches a debouncing click listener that calls the
 * matching share or cancel method. The binding keeps its own reference to each view so that unbind
 * can remove the listeners. unbind also nulls the dialog's fields and the binding's references.
 * Because target is cleared first, a second unbind throws instead of touching views twice. The
 * constructor fails if any id is missing or is not a TextView.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View wxCircleView;

  private View wechatView;

  private View qqView;

  private View qzoneView;

  private View sinaView;

  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method that need this view, and
    // findRequiredView uses it in its error when the id is missing.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'tvShareWechat' and method 'shareWechat'");
    // castView throws if the view isn't a TextView. Assigning here works only because the dialog's
    // fields have no private modifier.
    target.tvShareWechat = Utils.castView(view, R.id.share_wechat, "field 'tvShareWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWechat();
      }
    });
    // The moments button calls setTvShareWxCircle, whose name differs from the other share
    // handlers.
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'tvShareWxCircle' and method 'setTvShareWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.share_wxcircle, "field 'tvShareWxCircle'", TextView.class);
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'tvShareQQ' and method 'shareQQ'");
    target.tvShareQQ = Utils.castView(view, R.id.share_qq, "field 'tvShareQQ'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'tvShareQzone' and method 'shareQzone'");
    target.tvShareQzone = Utils.castView(view, R.id.share_qzone, "field 'tvShareQzone'", TextView.class);
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "field 'tvShareSina' and method 'shareSina'");
    target.tvShareSina = Utils.castView(view, R.id.share_sina, "field 'tvShareSina'", TextView.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareSina();
      }
    });
    // Cancel is bound like the share buttons, so it also gets a field and a debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after this.target is already nulled.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields read null, so dialog code that touches them must not
    // run after unbind.
    target.tvShareWechat = null;
    target.tvShareWxCircle = null;
    target.tvShareQQ = null;
    target.tvShareQzone = null;
    target.tvShareSina = null;
    target.tvCancel = null;

    // Removing each listener stops later taps from reaching the unbound dialog.
    wechatView.setOnClickListener(null);
    wechatView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
