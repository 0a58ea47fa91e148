/*
 * Binds the delete button to tvDelete and routes its debounced taps to onViewClicked. One lookup
 * serves both the field and the click, so the same view is cast to Button and also kept in
 * deleteView for unbind. unbind clears the field and the listener, and throws if it is called
 * twice.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class DeleteCommentDialog_ViewBinding implements Unbinder {
  private DeleteCommentDialog target;

  private View deleteView;

  @UiThread
  public DeleteCommentDialog_ViewBinding(final DeleteCommentDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    // castView checks that the found view is a Button and fails with the field name if it is not.
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteCommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;

    // Detaching the listener drops its reference to the dialog.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
