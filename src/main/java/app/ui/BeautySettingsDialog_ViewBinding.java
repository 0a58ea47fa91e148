/*
 * Binds BeautySettingsDialog's three seek bars from a source view and routes clicks on close_view
 * to close, with unbind clearing both.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class BeautySettingsDialog_ViewBinding implements Unbinder {
  private BeautySettingsDialog target;

  private View closeView;

  @UiThread
  public BeautySettingsDialog_ViewBinding(final BeautySettingsDialog target, View source) {
    this.target = target;

    View view;
    target.sbBeauty = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBeauty'", SeekBar.class);
    target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
    target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);
    // close_view is only a click target and is not stored in a dialog field, so its reference is
    // kept here for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.close_view, "method 'close'");
    closeView = view;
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
    BeautySettingsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBeauty = null;
    target.sbWhiteSkin = null;
    target.sbRedSkin = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
