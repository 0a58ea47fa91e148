/*
 * Binds LabelEditActivity's views: the constructor looks up each required view in the source view,
 * stores it in the activity's fields and attaches two click handlers, and unbind reverses all of
 * that. The save and back views are also kept in this object's own fields, because unbind must
 * still clear their listeners after it has nulled the activity's references. The constructor has
 * to run before unbind, and unbind may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.SelectableLabelLayout;

public class LabelEditActivity_ViewBinding implements Unbinder {
  private LabelEditActivity target;

  private View saveView;

  private View backView;

  @UiThread
  public LabelEditActivity_ViewBinding(final LabelEditActivity target, View source) {
    this.target = target;

    View view;
    target.tv_select_number = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tv_select_number'", TextView.class);
    // The save button's id comes from com.common.sns.R rather than the app's R. It is looked up as
    // a plain View first, because the same view also receives a listener.
    view = Utils.findRequiredView(source, com.common.sns.R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, com.common.sns.R.id.tv_save, "field 'tv_save'", TextView.class);
    saveView = view;
    // Butterknife's debouncing listener drops further clicks on any debounced view until the main
    // thread runs the re-enable it posts after the first click, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_one_title = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tv_one_title'", TextView.class);
    target.tv_two_title = Utils.findRequiredViewAsType(source, R.id.tv_two_title, "field 'tv_two_title'", TextView.class);
    target.tv_three_title = Utils.findRequiredViewAsType(source, R.id.tv_three_title, "field 'tv_three_title'", TextView.class);
    target.layout_one = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layout_one'", SelectableLabelLayout.class);
    target.layout_two = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layout_two'", SelectableLabelLayout.class);
    target.layout_three = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'layout_three'", SelectableLabelLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'close'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back handler passes no view on, because close() takes no argument.
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelEditActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_number = null;
    target.tv_save = null;
    target.tv_one_title = null;
    target.tv_two_title = null;
    target.tv_three_title = null;
    target.layout_one = null;
    target.layout_two = null;
    target.layout_three = null;
    target.ivBack = null;

    // Listeners are removed through the retained views, because the activity's fields for these
    // views were just set to null.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
