/*
 * Binds SetNickNameActivity's five views. Clicks on the back, publish and clear views all go to
 * the one onViewClicked(View) handler, which switches on the view id. Each clickable view is kept
 * in its own field so unbind() can remove its listener. unbind() also nulls the activity's fields
 * and throws if it is called twice.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class SetNickNameActivity_ViewBinding implements Unbinder {
  private SetNickNameActivity target;

  private View backImgView;

  private View fabuView;

  private View clearView;

  @UiThread
  public SetNickNameActivity_ViewBinding(final SetNickNameActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing back_img reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the three views apart by getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    fabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field and the counter have no click handler, so they are found and cast directly
    // and no view reference is kept.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWordLimitName = Utils.findRequiredViewAsType(source, R.id.tv_word_limit, "field 'tvWordLimitName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNickNameActivity target = this.target;
    // target is nulled right after this check, so only the first unbind() gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.tvFabu = null;
    target.etNickName = null;
    target.ivClear = null;
    target.tvWordLimitName = null;

    // The activity's fields are already null, but the kept view references still reach the views
    // to remove their listeners.
    backImgView.setOnClickListener(null);
    backImgView = null;
    fabuView.setOnClickListener(null);
    fabuView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
