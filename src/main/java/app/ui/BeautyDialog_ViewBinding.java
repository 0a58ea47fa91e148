package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class BeautyDialog_ViewBinding implements Unbinder {
  private BeautyDialog target;

  private View dialogCloseImgView;

  private View closeViewView;

  private View closeBeautyIvView;

  @UiThread
  public BeautyDialog_ViewBinding(final BeautyDialog target, View source) {
    this.target = target;

    View view;
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBlur'", SeekBar.class);
    target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'llDialog'", LinearLayout.class);
    target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
    target.tvBlur = Utils.findRequiredViewAsType(source, R.id.meiyan_tv, "field 'tvBlur'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close_img, "field 'imgClose' and method 'close'");
    target.imgClose = Utils.castView(view, R.id.dialog_close_img, "field 'imgClose'", ImageView.class);
    dialogCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "field 'viewClose' and method 'close'");
    target.viewClose = view;
    closeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_beauty_iv, "method 'close'");
    closeBeautyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBlur = null;
    target.sbRedSkin = null;
    target.llDialog = null;
    target.sbWhiteSkin = null;
    target.tvBlur = null;
    target.imgClose = null;
    target.viewClose = null;

    dialogCloseImgView.setOnClickListener(null);
    dialogCloseImgView = null;
    closeViewView.setOnClickListener(null);
    closeViewView = null;
    closeBeautyIvView.setOnClickListener(null);
    closeBeautyIvView = null;
  }
}
