/*
 * Connects VideoCoverActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view in source by id, casts it and stores it straight into the activity's
 * package-private fields. It also attaches click listeners that call back() and
 * saveBmpToFileAndReturn(). unbind reverses all of this and may be called only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class VideoCoverActivity_ViewBinding implements Unbinder {
  private VideoCoverActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBackImg;

  private View viewRightTv;

  @UiThread
  public VideoCoverActivity_ViewBinding(final VideoCoverActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the view is missing or has the
    // wrong type, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores a burst of rapid repeat taps, so the back and finish actions
    // are not fired twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'saveBmpToFileAndReturn'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveBmpToFileAndReturn();
      }
    });
    target.imgCurrentFrame = Utils.findRequiredViewAsType(source, R.id.current_frame_img, "field 'imgCurrentFrame'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.frame_img_grid, "field 'gridView'", GridView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCoverActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgCurrentFrame = null;
    target.gridView = null;
    target.seekBar = null;

    // Removing the listeners drops their references to the activity through the captured target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
  }
}
