/*
 * Connects a BeautyItemDialog's fields to views found under a source view and makes both close
 * controls call the dialog's close. The constructor looks up every required view and stores it
 * into the dialog's package-visible fields. unbind reverses this, and the two click views are held
 * here only so their listeners can be detached then.
 */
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

public class BeautyItemDialog_ViewBinding implements Unbinder {
  private BeautyItemDialog target;

  /**
   * Held so unbind can remove this view's listener, which captures the dialog.
   */
  private View closeClickView;

  private View closeImgClickView;

  @UiThread
  public BeautyItemDialog_ViewBinding(BeautyItemDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'close'");
    target.closeView = view;
    closeClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the next main-thread pass, so a
    // rapid double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.tvMeibai = Utils.findRequiredViewAsType(source, R.id.tv_meibai, "field 'tvMeibai'", TextView.class);
    target.tvHongrun = Utils.findRequiredViewAsType(source, R.id.tv_hongrun, "field 'tvHongrun'", TextView.class);
    target.tvMopi = Utils.findRequiredViewAsType(source, R.id.tv_mopi, "field 'tvMopi'", TextView.class);
    target.tvRuihua = Utils.findRequiredViewAsType(source, R.id.tv_ruihua, "field 'tvRuihua'", TextView.class);
    target.tvDayan = Utils.findRequiredViewAsType(source, R.id.tv_dayan, "field 'tvDayan'", TextView.class);
    target.tvShoulian = Utils.findRequiredViewAsType(source, R.id.tv_shoulian, "field 'tvShoulian'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close_img, "field 'dialogCloseImg' and method 'close'");
    target.dialogCloseImg = Utils.castView(view, R.id.dialog_close_img, "field 'dialogCloseImg'", ImageView.class);
    closeImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyItemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.tvMeibai = null;
    target.tvHongrun = null;
    target.tvMopi = null;
    target.tvRuihua = null;
    target.tvDayan = null;
    target.tvShoulian = null;
    target.seekBar = null;
    target.dialogLayout = null;
    target.tvValue = null;
    target.dialogCloseImg = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
    closeImgClickView.setOnClickListener(null);
    closeImgClickView = null;
  }
}
