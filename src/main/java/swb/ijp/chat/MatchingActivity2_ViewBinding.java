/*
 * Binds MatchingActivity2's scan image, wave view, matched user's avatar, text views and a plain
 * view from a source root, and wires two clickable text views to the activity's cancel and packup
 * methods. Every lookup is required, so a missing id or a wrong view type fails during
 * construction. unbind nulls each bound field on the activity and clears both click listeners, and
 * may be called only once.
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

import swb.ijp.widget.AvatarView;
import app.ui.ScanWaveView;

public class MatchingActivity2_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards means the bindings are gone and a second unbind throws.
   */
  private MatchingActivity2 target;

  /**
   * Kept so unbind can detach the listeners even after the activity's own fields are nulled.
   */
  private View cancelView;

  private View packupView;

  @UiThread
  public MatchingActivity2_ViewBinding(final MatchingActivity2 target, View source) {
    this.target = target;

    View view;
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'imgScan'", ImageView.class);
    // The wave view here is a ScanWaveView.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", ScanWaveView.class);
    target.imgMatchUserHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgMatchUserHead'", AvatarView.class);
    // The cancel view is a TextView in this layout and forwards debounced clicks to
    // cancelApplyMatch.
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'imgCancel' and method 'cancelApplyMatch'");
    target.imgCancel = Utils.castView(view, R.id.cancel_img, "field 'imgCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelApplyMatch();
      }
    });
    // The packup view is also a TextView; its debounced clicks call puApplyMatch.
    view = Utils.findRequiredView(source, R.id.packup_img, "field 'imgPackup' and method 'puApplyMatch'");
    target.imgPackup = Utils.castView(view, R.id.packup_img, "field 'imgPackup'", TextView.class);
    packupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.puApplyMatch();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvCurrentMatchRank = Utils.findRequiredViewAsType(source, R.id.current_match_rank_tv, "field 'tvCurrentMatchRank'", TextView.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    target.tvLoadingDot = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot, "field 'tvLoadingDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity2 target = this.target;
    // The guard reads the target before clearing it, so calling unbind twice throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScan = null;
    target.waveView = null;
    target.imgMatchUserHead = null;
    target.imgCancel = null;
    target.imgPackup = null;
    target.tvTips = null;
    target.tvCurrentMatchRank = null;
    target.view = null;
    target.tvLoadingStatus = null;
    target.tvLoadingDot = null;

    // Detaching the listeners removes the references from the views to the activity held by the
    // anonymous classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    packupView.setOnClickListener(null);
    packupView = null;
  }
}
