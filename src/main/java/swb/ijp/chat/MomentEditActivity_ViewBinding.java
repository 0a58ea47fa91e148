/*
 * Binds MomentEditActivity's views from a source view. The constructor finds the release text
 * view, the edit text and the recycler view by id, stores them in the target's fields, and routes
 * clicks on release and cancel to target.onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and listeners, and it can succeed only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MomentEditActivity_ViewBinding implements Unbinder {
  private MomentEditActivity target;

  private View releaseView;

  private View cancelView;

  @UiThread
  public MomentEditActivity_ViewBinding(final MomentEditActivity target, View source) {
    this.target = target;

    View view;
    // The release view is found once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onClick'");
    target.tv_release = Utils.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.circle_edt = Utils.findRequiredViewAsType(source, R.id.circle_edt, "field 'circle_edt'", EditText.class);
    target.moment_photo_rv = Utils.findRequiredViewAsType(source, R.id.moment_photo_rv, "field 'moment_photo_rv'", RecyclerView.class);
    // Cancel has no field, only a listener, and is kept in cancelView so that unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentEditActivity target = this.target;
    // target is set to null on the first call, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_release = null;
    target.circle_edt = null;
    target.moment_photo_rv = null;

    releaseView.setOnClickListener(null);
    releaseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
