/*
 * Connects a BigPictureActivity to its layout. The constructor fills the activity's recycler and
 * photo view fields by id and routes clicks on the back image to the activity's onClick. unbind
 * undoes both steps.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.photoview.PhotoView;

public class BigPictureActivity_ViewBinding implements Unbinder {
  private BigPictureActivity target;

  private View backView;

  @UiThread
  public BigPictureActivity_ViewBinding(final BigPictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the source view has no view with this id, or if the view
    // found has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores repeat clicks that arrive before its posted re-enable step
    // runs, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureActivity target = this.target;
    // A second unbind throws, because target is already null by then. Clearing the fields and the
    // listener drops the references to the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
