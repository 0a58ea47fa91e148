/*
 * Binds WechatSellDialog's seven views to its layout. Taps on the close image go to closeDialog
 * and taps on the confirm text go to confirm, and unbind undoes both. Every lookup is required, so
 * a layout lacking any of the ids fails at bind time with a message naming the field.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class WechatSellDialog_ViewBinding implements Unbinder {
  private WechatSellDialog target;

  private View viewCloseImg;

  private View viewConfirmTv;

  @UiThread
  public WechatSellDialog_ViewBinding(final WechatSellDialog target, View source) {
    this.target = target;

    View view;
    // The head view must be an AvatarView; any other type at that id fails the cast check.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", AvatarView.class);
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeDialog'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewCloseImg = view;
    // Rapid repeat taps are debounced before they reach the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'tvMessage'", TextView.class);
    target.imgMask = Utils.findRequiredViewAsType(source, R.id.wechat_num_cover_img, "field 'imgMask'", ImageView.class);
    target.tvWechatNum = Utils.findRequiredViewAsType(source, R.id.wechat_num_tv, "field 'tvWechatNum'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    viewConfirmTv = view;
    // Only forwards the tap; confirm itself chooses between copying and notifying the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatSellDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.imgClose = null;
    target.tvMessage = null;
    target.imgMask = null;
    target.tvWechatNum = null;
    target.tvTips = null;
    target.tvConfirm = null;

    // Removing the listeners stops these views from calling back into the dialog after unbinding.
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
  }
}
