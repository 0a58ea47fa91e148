/*
 * Butter Knife view binding for FeedbackActivity. The constructor finds each required view in the
 * source view and stores it in the activity's fields. It also attaches debounced click listeners
 * that call back() and submit(). unbind() clears those fields and listeners.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held only so unbind() can detach the listeners from these views.
   */
  private View backView;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method; Butter Knife uses it in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backView = view;
    // Debouncing drops rapid repeated clicks, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edtFeedBack = Utils.findRequiredViewAsType(source, R.id.feed_back_edt, "field 'edtFeedBack'", EditText.class);
    target.pic_rv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'pic_rv'", RecyclerView.class);
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.contact_edt, "field 'edtContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind() call fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.edtFeedBack = null;
    target.pic_rv = null;
    target.edtContact = null;
    target.btnSubmit = null;
    target.tv_content_count = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
