/*
 * Binds SetNameActivity's views and routes clicks on the back, publish and clear views to its
 * onViewClicked. The three clickable views are kept in their own fields so that unbind can detach
 * their listeners. The constructor must run before use, and unbind may run only once.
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

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  /**
   * Held only so unbind can remove the listener; the same holds for the two fields below.
   */
  private View backImgView;

  private View tvFabuView;

  private View ivClearView;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found first and then cast to the field type, so
    // a missing id and a wrong type fail with separate messages naming both the field and the
    // click method.
    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset is posted back
    // on the main thread. This cuts duplicate onViewClicked calls from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    tvFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWordLimitName = Utils.findRequiredViewAsType(source, R.id.tv_word_limit, "field 'tvWordLimitName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.tvFabu = null;
    target.tvTitle = null;
    target.etNickName = null;
    target.ivClear = null;
    target.tvWordLimitName = null;

    // Each listener captured the activity directly, so it must be removed. Otherwise a click after
    // unbind would still reach onViewClicked while the activity's fields are null.
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvFabuView.setOnClickListener(null);
    tvFabuView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
