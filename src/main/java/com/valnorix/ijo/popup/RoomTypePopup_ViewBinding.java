/*
 * Connects RoomTypePopup's annotated fields to views found inside the popup's content view, and
 * sends clicks on the four room rows and the OK text to onViewClicked. It keeps references to the
 * five clickable views so that unbind can remove their listeners and clear every field on the
 * target.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

/**
 * Each clickable view is stored in its own field because unbind must detach that view's listener,
 * while target fields are simply set to null.
 */
public class RoomTypePopup_ViewBinding implements Unbinder {
  private RoomTypePopup target;

  private View viewSingSong;

  private View viewLove;

  private View viewChat;

  private View viewTv;

  private View viewOk;

  /**
   * Binds views in layout-id order. A missing id throws from Utils.findRequiredView, and the
   * description string names the field and method in that error message.
   */
  @UiThread
  public RoomTypePopup_ViewBinding(RoomTypePopup target, View source) {
    this.target = target;

    View view;
    // Checkmark images are only looked up and cast, since they receive no click handlers.
    target.ivSingSongSelect = Utils.findRequiredViewAsType(source, R.id.iv_sing_song_select, "field 'ivSingSongSelect'", ImageView.class);
    // Row containers are found first as plain Views so the same reference can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_sing_song_contain, "field 'rlSingSongContain' and method 'onViewClicked'");
    target.rlSingSongContain = Utils.castView(view, R.id.rl_sing_song_contain, "field 'rlSingSongContain'", RelativeLayout.class);
    viewSingSong = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice for one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLoveSelect = Utils.findRequiredViewAsType(source, R.id.iv_love_select, "field 'ivLoveSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_love_contain, "field 'rlLoveContain' and method 'onViewClicked'");
    target.rlLoveContain = Utils.castView(view, R.id.rl_love_contain, "field 'rlLoveContain'", RelativeLayout.class);
    viewLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivChatSelect = Utils.findRequiredViewAsType(source, R.id.iv_chat_select, "field 'ivChatSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_contain, "field 'rlChatContain' and method 'onViewClicked'");
    target.rlChatContain = Utils.castView(view, R.id.rl_chat_contain, "field 'rlChatContain'", RelativeLayout.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTvSelect = Utils.findRequiredViewAsType(source, R.id.iv_tv_select, "field 'ivTvSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tv_contain, "field 'rlTvContain' and method 'onViewClicked'");
    target.rlTvContain = Utils.castView(view, R.id.rl_tv_contain, "field 'rlTvContain'", RelativeLayout.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The OK text follows the same pattern; its click reaches the tv_ok case, which sends the
    // create request.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is set to null on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomTypePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails fast instead of nulling fields
    // again.
    this.target = null;

    target.ivSingSongSelect = null;
    target.rlSingSongContain = null;
    target.ivLoveSelect = null;
    target.rlLoveContain = null;
    target.ivChatSelect = null;
    target.rlChatContain = null;
    target.ivTvSelect = null;
    target.rlTvContain = null;
    target.tvOk = null;

    // Each stored view drops its listener so it stops holding a reference back to the popup.
    viewSingSong.setOnClickListener(null);
    viewSingSong = null;
    viewLove.setOnClickListener(null);
    viewLove = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
