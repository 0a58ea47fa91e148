/*
 * Connects the share-poster dialog's layout views to fields and click handlers on a
 * SharePosterDialog, and can later remove those connections. The constructor looks up each
 * required view under the source view. Where the dialog has a field for a view, the view is cast
 * to the widget type that field needs. Each clickable view gets a debouncing click listener that
 * forwards to one handler method on the target. Clickable views are also kept in private fields so
 * unbind() can detach their listeners. unbind() may run only once: it nulls the target's fields,
 * clears every listener and then drops its own references.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class SharePosterDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind() runs. A null value marks the bindings as already cleared, so a second
   * unbind() throws.
   */
  private SharePosterDialog target;

  /**
   * These views are kept only so unbind() can remove their listeners. The target's fields alone
   * would not cover share_sina and share_save, which have no field.
   */
  private View shareWechatView;
  private View shareWxCircleView;
  private View shareQQView;
  private View shareQzoneView;
  private View shareCopyView;
  private View cancelView;
  private View shareSinaView;
  private View shareSaveView;

  @UiThread
  public SharePosterDialog_ViewBinding(final SharePosterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is absent from source, so
    // every listed id must exist in the inflated layout. The same view becomes both the typed
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'tvShareWechat' and method 'shareWechat'");
    target.tvShareWechat = Utils.castView(view, R.id.share_wechat, "field 'tvShareWechat'", TextView.class);
    shareWechatView = view;
    // DebouncingOnClickListener drops rapid repeat clicks until it re-enables itself, so a burst
    // of taps reaches shareWechat() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWechat();
      }
    });
    // A click on share_wxcircle goes to setTvShareWxCircle(), so renaming that method on the
    // dialog must be matched here.
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'tvShareWxCircle' and method 'setTvShareWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.share_wxcircle, "field 'tvShareWxCircle'", TextView.class);
    shareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'tvShareQQ' and method 'shareQQ'");
    target.tvShareQQ = Utils.castView(view, R.id.share_qq, "field 'tvShareQQ'", TextView.class);
    shareQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'tvShareQzone' and method 'shareQzone'");
    target.tvShareQzone = Utils.castView(view, R.id.share_qzone, "field 'tvShareQzone'", TextView.class);
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_copy, "field 'tvShareCopy' and method 'shareCopy'");
    target.tvShareCopy = Utils.castView(view, R.id.share_copy, "field 'tvShareCopy'", TextView.class);
    shareCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancel();
      }
    });
    // These seven views are display-only. They get typed fields but no listener, so unbind() needs
    // no saved reference for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivCodeBg = Utils.findRequiredViewAsType(source, R.id.iv_code_bg, "field 'ivCodeBg'", ImageView.class);
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_share_hint1, "field 'tvShareHint'", TextView.class);
    target.tv_share_id = Utils.findRequiredViewAsType(source, R.id.tv_share_id, "field 'tv_share_id'", TextView.class);
    target.tvShareHintSmall = Utils.findRequiredViewAsType(source, R.id.tv_share_hint2, "field 'tvShareHintSmall'", TextView.class);
    target.rl_hb = Utils.findRequiredViewAsType(source, R.id.rl_hb, "field 'rl_hb'", RelativeLayout.class);
    // share_sina and share_save have handlers but no field on the target. The local View fields
    // are the only references kept for them.
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'shareSina'");
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_save, "method 'shareSave'");
    shareSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareSave();
      }
    });
  }

  /**
   * The target is read and cleared before anything else, so a repeat call hits the
   * IllegalStateException instead of touching fields twice.
   */
  @CallSuper
  @Override
  public void unbind() {
    SharePosterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields read null, so dialog code that runs after unbind must
    // not rely on them.
    target.tvShareWechat = null;
    target.tvShareWxCircle = null;
    target.tvShareQQ = null;
    target.tvShareQzone = null;
    target.tvShareCopy = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.ivCode = null;
    target.ivCodeBg = null;
    target.tvShareHint = null;
    target.tv_share_id = null;
    target.tvShareHintSmall = null;
    target.rl_hb = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
    shareQQView.setOnClickListener(null);
    shareQQView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareCopyView.setOnClickListener(null);
    shareCopyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    shareSaveView.setOnClickListener(null);
    shareSaveView = null;
  }
}
