/*
 * Binds the cover-background screen's views: the constructor looks up four views by id in the
 * given root and stores them in the activity's fields, and unbind later sets those fields back to
 * null so the activity no longer holds the views. The constructor must run before any of those
 * fields are used.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class CoverBackgroundActivity_ViewBinding implements Unbinder {
  private CoverBackgroundActivity target;

  @UiThread public CoverBackgroundActivity_ViewBinding(CoverBackgroundActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvReplaceCover = Utils.findRequiredViewAsType(source, R.id.tv_replace_cover, "field 'tvReplaceCover'", TextView.class);
    target.ivCoverBackground = Utils.findRequiredViewAsType(source, R.id.iv_cover_background, "field 'ivCoverBackground'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    CoverBackgroundActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvReplaceCover = null;
    target.ivCoverBackground = null;
    target.ivBack = null;
  }
}
