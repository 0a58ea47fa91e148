/*
 * Binds MatchingActivity's scan image, ripple wave view, own and matched avatars, several status
 * and tip text views and a plain view from a source root, and wires one clickable image to the
 * activity's cancel method. Lookups use required variants that fail on a missing id or wrong type.
 * unbind nulls every bound field and detaches the single click listener, and throws
 * IllegalStateException if called again.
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

import de.hdodenhof.circleimageview.CircleImageView;

import swb.ijp.widget.AvatarView;
import app.ui.RippleWaveView;

public class MatchingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MatchingActivity target;

  /**
   * The only clickable view here, kept so unbind can remove its listener.
   */
  private View cancelView;

  @UiThread
  public MatchingActivity_ViewBinding(final MatchingActivity target, View source) {
    this.target = target;

    View view;
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'imgScan'", ImageView.class);
    // The wave view in this layout is a RippleWaveView.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", RippleWaveView.class);
    // Two avatars are bound: the user's own head as a CircleImageView and the matched user's head
    // as an AvatarView.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.imgMatchUserHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgMatchUserHead'", AvatarView.class);
    // The cancel control is an ImageView in this layout; debounced clicks call cancelApplyMatch.
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'imgCancel' and method 'cancelApplyMatch'");
    target.imgCancel = Utils.castView(view, R.id.cancel_img, "field 'imgCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelApplyMatch();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvCurrentMatchRank = Utils.findRequiredViewAsType(source, R.id.current_match_rank_tv, "field 'tvCurrentMatchRank'", TextView.class);
    // Bound as a plain View, so no cast or type check is applied.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    // Each loading status and loading dot text view has a second "New" counterpart, and all four
    // are bound separately.
    target.tvLoadingStatusNew = Utils.findRequiredViewAsType(source, R.id.tv_loading_status_new, "field 'tvLoadingStatusNew'", TextView.class);
    target.tvCallCameraTip = Utils.findRequiredViewAsType(source, R.id.tv_call_camera_tip, "field 'tvCallCameraTip'", TextView.class);
    target.tvLoadingDot = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot, "field 'tvLoadingDot'", TextView.class);
    target.tvLoadingDotNew = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot_new, "field 'tvLoadingDotNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // Fails fast on a second unbind, since the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScan = null;
    target.waveView = null;
    target.ivUserHead = null;
    target.imgMatchUserHead = null;
    target.imgCancel = null;
    target.tvTips = null;
    target.tvCurrentMatchRank = null;
    target.view = null;
    target.tvLoadingStatus = null;
    target.tvLoadingStatusNew = null;
    target.tvCallCameraTip = null;
    target.tvLoadingDot = null;
    target.tvLoadingDotNew = null;

    // Detaching the listener removes the anonymous class that holds the activity, so the view no
    // longer keeps it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
