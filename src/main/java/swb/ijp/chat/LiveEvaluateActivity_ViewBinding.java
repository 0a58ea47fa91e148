/*
 * Connects LiveEvaluateActivity to its layout. The constructor finds each required view by id in
 * source, assigns it to the matching field, and attaches click handlers that call back,
 * complainAndReport or submitEvaluate. References to the four clickable views are kept so unbind
 * can detach their listeners. unbind clears the target and every bound field, and a second call
 * throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class LiveEvaluateActivity_ViewBinding implements Unbinder {
  private LiveEvaluateActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View backView;

  private View reportView;

  private View submitView;

  /**
   * give_up_btn has no field in the activity, so this is its only reference.
   */
  private View giveUpView;

  @UiThread
  public LiveEvaluateActivity_ViewBinding(LiveEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if the id is absent from source; castView
    // then checks the type separately.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backView = view;
    // A debouncing listener ignores a click that follows too closely on the previous one, so a
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'complainAndReport'");
    target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complainAndReport();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgCover'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.rbEvaluate = Utils.findRequiredViewAsType(source, R.id.evaluat_rating_bar, "field 'rbEvaluate'", RatingBar.class);
    target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtEvaluate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSumbit' and method 'submitEvaluate'");
    target.btnSumbit = Utils.castView(view, R.id.submit_btn, "field 'btnSumbit'", Button.class);
    submitView = view;
    // Debouncing matters most here, since each accepted click on submit sends a score request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitEvaluate();
      }
    });
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    // Both back_img and give_up_btn call back(), so either one finishes the screen.
    view = Utils.findRequiredView(source, R.id.give_up_btn, "method 'back'");
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEvaluateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.imgBack = null;
    target.tvReport = null;
    target.tvTime = null;
    target.imgCover = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.rbEvaluate = null;
    target.edtEvaluate = null;
    target.btnSumbit = null;
    target.tvConstellation = null;
    target.tvProfession = null;
    target.tvHobby = null;
    target.ll_sex_age = null;
    target.img_sex = null;
    target.tv_age = null;

    // Removing the listeners stops the views from holding the activity through their inner
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
  }
}
