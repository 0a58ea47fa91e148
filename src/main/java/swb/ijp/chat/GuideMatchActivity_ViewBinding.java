/*
 * Binds GuideMatchActivity's four views and routes taps on tv_other and tv_ok to its single
 * onViewClicked(View), which switches on the view id. unbind clears the fields and detaches both
 * listeners, and the two clickable views are held here for that purpose.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GuideMatchActivity_ViewBinding implements Unbinder {
  private GuideMatchActivity target;

  private View viewOther;

  private View viewOk;

  @UiThread
  public GuideMatchActivity_ViewBinding(final GuideMatchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_other is missing or is not a TextView; the text names the field and the handler
    // for that error.
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContain = Utils.findRequiredViewAsType(source, R.id.rl_contain, "field 'rlContain'", RelativeLayout.class);
    // ivImage is looked up with the com.common.sns R id, matching the @BindView on the field.
    target.ivImage = Utils.findRequiredViewAsType(source, com.common.sns.R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewOk = view;
    // Both listeners pass the clicked view, so the same handler serves ok and other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOther = null;
    target.rlContain = null;
    target.ivImage = null;
    target.tvOk = null;

    // The listeners hold the activity, so removing them keeps the views from retaining it.
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
