/*
 * Attaches MyVideoActivity's six annotated view fields to the inflated layout and sends clicks on
 * img_back, tv_cancel and tv_delete to back, cancel and delete. The three clickable views are
 * stored both in the activity fields and in private fields here, so unbind can remove their
 * listeners after clearing the activity fields. A missing view or wrong type fails during binding,
 * and unbind throws if it runs a second time.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
  private MyVideoActivity target;

  private View viewImgBack;

  private View viewDelete;

  private View viewCancel;

  @UiThread
  public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same instance serves as both the field
    // value and the click source.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // delete() either enters edit mode or confirms the deletion, depending on the activity's
    // current state.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.rvVideo = null;
    target.tvCancel = null;
    target.tvDelete = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the click callbacks.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
