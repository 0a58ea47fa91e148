/*
 * Binds MatchVideoActivity's view fields to views found under a source root and connects three
 * clickable views to activity methods, then undoes all of it in unbind. Each lookup uses a
 * required variant that fails if the id is missing or the view has the wrong type. The clickable
 * views are also kept in this object's own fields so unbind can clear their listeners after the
 * activity's fields are nulled. unbind works once; a second call throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.widget.AvatarView;
import app.ui.GradeView;

public class MatchVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as already cleared.
   */
  private MatchVideoActivity target;

  private View headView;

  private View followView;

  private View closeView;

  @UiThread
  public MatchVideoActivity_ViewBinding(final MatchVideoActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    // One lookup serves both the field, after a cast to AvatarView, and the click listener.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", AvatarView.class);
    headView = view;
    // The debouncing listener filters rapid repeat clicks before calling onHeadClick on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    // The follow button is bound the same way and forwards clicks to addAttention.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'addAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'exit'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchVideoActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.gradeView = null;
    target.tvFollow = null;
    target.imgClose = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    headView.setOnClickListener(null);
    headView = null;
    followView.setOnClickListener(null);
    followView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
