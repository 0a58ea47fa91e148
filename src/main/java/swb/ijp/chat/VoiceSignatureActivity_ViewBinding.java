/*
 * Wires the activity's annotated fields and click handlers to the inflated layout. The constructor
 * finds each view in the source view, casts it into the matching activity field, and gives the
 * five clickable views listeners that call back, debounced, into back, delete, playOrPause,
 * onRecordBtnClick and upload. unbind undoes this: it clears the fields and listeners and can run
 * only once.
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

import app.ui.CircleProgressView;

public class VoiceSignatureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VoiceSignatureActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296355;

  private View view2131297647;

  private View view2131297483;

  private View view2131297596;

  private View view2131303149;

  @UiThread
  public VoiceSignatureActivity_ViewBinding(final VoiceSignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296355 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // one tap triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.right_tv, "field 'tvDelete'", TextView.class);
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'imgPlay' and method 'playOrPause'");
    target.imgPlay = Utils.castView(view, R.id.play_img, "field 'imgPlay'", ImageView.class);
    view2131297483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPause();
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'tvRecord' and method 'onRecordBtnClick'");
    target.tvRecord = Utils.castView(view, R.id.record_tv, "field 'tvRecord'", TextView.class);
    view2131297596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_tv, "field 'tvUpload' and method 'upload'");
    target.tvUpload = Utils.castView(view, R.id.upload_tv, "field 'tvUpload'", TextView.class);
    view2131303149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    // The progress bar is cast to CircleProgressView because the activity calls setProgress on it.
    target.pbTime = Utils.findRequiredViewAsType(source, R.id.time_progress_bar, "field 'pbTime'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSignatureActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvDelete = null;
    target.imgHead = null;
    target.tvTips = null;
    target.tvRecordTime = null;
    target.imgPlay = null;
    target.tvPlayTime = null;
    target.tvRecord = null;
    target.tvUpload = null;
    target.pbTime = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131297483.setOnClickListener(null);
    view2131297483 = null;
    view2131297596.setOnClickListener(null);
    view2131297596 = null;
    view2131303149.setOnClickListener(null);
    view2131303149 = null;
  }
}
