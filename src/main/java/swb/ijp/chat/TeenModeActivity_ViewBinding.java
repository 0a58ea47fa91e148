/*
 * Connects TeenModeActivity's annotated fields and click methods to views found under a source
 * view, and undoes that in unbind. The constructor finds each required view by id, casts it,
 * stores it on the target and wires debounced listeners that call open() and back(). The two
 * clickable views are also kept here so unbind can detach their listeners. unbind works once; a
 * second call throws because target is already null.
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

public class TeenModeActivity_ViewBinding implements Unbinder {
  private TeenModeActivity target;

  /**
   * Kept so unbind can still clear the listener after target.tv_open has been set to null.
   */
  private View openView;

  private View backView;

  @UiThread
  public TeenModeActivity_ViewBinding(final TeenModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description, when the id is missing from the
    // layout or names a view of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'open'");
    target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    openView = view;
    // Debounced so a rapid double tap calls open() once rather than launching TeenVerifyActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target's fields be cleared after this.target has been set to null.
    TeenModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.tv_open = null;
    target.ivBack = null;

    openView.setOnClickListener(null);
    openView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
