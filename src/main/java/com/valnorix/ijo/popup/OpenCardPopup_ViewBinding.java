/*
 * Connects an OpenCardPopup to its inflated layout. The constructor looks up each required view by
 * id, stores it in the popup's fields and attaches debounced click listeners that call setClose or
 * onViewClicked. Views with listeners are also kept here so that unbind can detach the listeners
 * and clear every reference; a second unbind throws.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.AvatarView;

public class OpenCardPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private OpenCardPopup target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivCloseView;

  private View btnMatchVideoView;

  private View btnFollowView;

  private View btnSendGiftView;

  @UiThread
  public OpenCardPopup_ViewBinding(final OpenCardPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, and castView
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not run setClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
    // Views without handlers are only looked up and cast, and no extra reference is kept here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AvatarView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_match_video, "field 'btnMatchVideo' and method 'onViewClicked'");
    target.btnMatchVideo = Utils.castView(view, R.id.btn_match_video, "field 'btnMatchVideo'", TextView.class);
    btnMatchVideoView = view;
    // All three buttons call the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'btnSendGift' and method 'onViewClicked'");
    target.btnSendGift = Utils.castView(view, R.id.btn_send_gift, "field 'btnSendGift'", TextView.class);
    btnSendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvFans = null;
    target.btnMatchVideo = null;
    target.btnSendGift = null;
    target.btnFollow = null;

    // Removing the listeners stops clicks from reaching the popup after its fields are nulled.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnMatchVideoView.setOnClickListener(null);
    btnMatchVideoView = null;
    btnSendGiftView.setOnClickListener(null);
    btnSendGiftView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
