/*
 * Butter Knife binding for PhotoPreviewActivity2. The constructor finds the four annotated views
 * in the source view, casts each to its field type and wires the back image to back(). unbind()
 * clears those fields and the click listener, and may run only once.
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

import app.ui.MediaViewPager;

public class PhotoPreviewActivity2_ViewBinding implements Unbinder {
  private PhotoPreviewActivity2 target;

  private View backImgView;

  @UiThread
  public PhotoPreviewActivity2_ViewBinding(final PhotoPreviewActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout must contain back_img. The
    // description names both the field and the method that rely on it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly before calling
    // back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mViewPager'", MediaViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity2 target = this.target;
    // A second unbind() throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mViewPager = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
