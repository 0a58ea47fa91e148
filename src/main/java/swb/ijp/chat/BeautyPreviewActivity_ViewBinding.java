/*
 * Wires the bound frame layout into BeautyPreviewActivity. The constructor looks the view up by id
 * in source and assigns it, failing if the view is missing or of another type. unbind clears the
 * field and the held target, and throws if called a second time.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class BeautyPreviewActivity_ViewBinding implements Unbinder {
  private BeautyPreviewActivity target;

  @UiThread
  public BeautyPreviewActivity_ViewBinding(BeautyPreviewActivity target, View source) {
    this.target = target;

    target.localWindowLayout = Utils.findRequiredViewAsType(source, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyPreviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.localWindowLayout = null;
  }
}
