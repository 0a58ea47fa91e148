/*
 * Links MatchActivity's content frame and back icon to views found in a given tree, and unbind
 * clears them again. The constructor throws if either view is missing or has the wrong type.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.R;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  @UiThread
  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ivBack = null;
  }
}
