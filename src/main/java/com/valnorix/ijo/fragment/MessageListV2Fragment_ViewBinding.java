/*
 * Connects a MessageListV2Fragment to its inflated layout with ButterKnife: the constructor finds
 * each required view under source, stores the typed ones in the fragment's fields and attaches
 * debounced click listeners that call the fragment's handlers. unbind undoes all of this exactly
 * once, and the three View fields exist only so unbind can detach those listeners.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.RadioGroupLayout;

public class MessageListV2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private MessageListV2Fragment target;

  private View ivDeleteView;

  private View ivSortView;

  private View searchView;

  @UiThread
  public MessageListV2Fragment_ViewBinding(final MessageListV2Fragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if the layout lacks the id, so a
    // renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debounced listener drops a second click delivered before the first is reset, so a fast
    // double tap calls deletGreetPeople once; it captures target, so the view keeps the fragment
    // reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deletGreetPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'sortGreetPeople'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    ivSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sortGreetPeople();
      }
    });
    // These three are bound as fields only, with no listener, so unbind just nulls them.
    target.xGroup = Utils.findRequiredViewAsType(source, R.id.message_rg, "field 'xGroup'", RadioGroupLayout.class);
    target.xMessageRb = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'xMessageRb'", RadioButton.class);
    target.xTalkedRb = Utils.findRequiredViewAsType(source, R.id.talked_rb, "field 'xTalkedRb'", RadioButton.class);
    // No fragment field holds this view; searchView is its only reference, kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_message_search, "method 'searchOnClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListV2Fragment target = this.target;
    // A second call fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.ivSort = null;
    target.xGroup = null;
    target.xMessageRb = null;
    target.xTalkedRb = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivSortView.setOnClickListener(null);
    ivSortView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
