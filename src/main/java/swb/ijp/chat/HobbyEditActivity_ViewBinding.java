/*
 * Binds HobbyEditActivity's back icon, counter text and label layout by resource id, throwing with
 * the quoted field name if any is missing or of another type; unbind nulls them again. A second
 * unbind throws IllegalStateException because the first clears target.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.SelectableLabelLayout;

public class HobbyEditActivity_ViewBinding implements Unbinder {
  private HobbyEditActivity target;

  @UiThread
  public HobbyEditActivity_ViewBinding(HobbyEditActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", SelectableLabelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNums = null;
    target.layoutOne = null;
  }
}
