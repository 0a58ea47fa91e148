/*
 * Binds AnchorMatchFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that all forward to
 * the one onViewClicked method. It keeps its own references to the clickable views so unbind can
 * detach their listeners later, including the two containers that have no field in the fragment.
 * Calling unbind clears the fragment's view fields and this object's references; a second call
 * throws.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class AnchorMatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private AnchorMatchFragment target;

  private View tvMatchView;

  private View tvGrabChatView;

  private View searchImgView;

  /**
   * The container views are stored only here, because the fragment has no field for them and still
   * needs their listeners removed.
   */
  private View llMatchView;

  private View llGrabChatView;

  @UiThread
  public AnchorMatchFragment_ViewBinding(final AnchorMatchFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once with an exception that includes the
    // quoted field description.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onViewClicked'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    tvMatchView = view;
    // Debounced, so a burst of rapid taps does not reach onViewClicked for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grab_chat, "field 'tvGrabChat' and method 'onViewClicked'");
    target.tvGrabChat = Utils.castView(view, R.id.tv_grab_chat, "field 'tvGrabChat'", TextView.class);
    tvGrabChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMatchIndicator = Utils.findRequiredViewAsType(source, R.id.tv_match_indicator, "field 'tvMatchIndicator'", TextView.class);
    target.tvGrabIndicator = Utils.findRequiredViewAsType(source, R.id.tv_grab_indicator, "field 'tvGrabIndicator'", TextView.class);
    // Only a listener is needed here, so the view is found without any cast or field assignment.
    view = Utils.findRequiredView(source, R.id.ll_match, "method 'onViewClicked'");
    llMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grab_chat, "method 'onViewClicked'");
    llGrabChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorMatchFragment target = this.target;
    // Guards against double unbinding, since every reference below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvMatch = null;
    target.tvGrabChat = null;
    target.searchImg = null;
    target.tvMatchIndicator = null;
    target.tvGrabIndicator = null;

    // Removing listeners drops the anonymous callbacks that capture the fragment, so the views no
    // longer keep it reachable.
    tvMatchView.setOnClickListener(null);
    tvMatchView = null;
    tvGrabChatView.setOnClickListener(null);
    tvGrabChatView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
    llMatchView.setOnClickListener(null);
    llMatchView = null;
    llGrabChatView.setOnClickListener(null);
    llGrabChatView = null;
  }
}
