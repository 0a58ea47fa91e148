/*
 * Binds the call screen's views into a FillCallActivity by looking each id up under a source view
 * and storing the result in the activity's fields, and wires four of those views to click
 * handlers. The constructor must run on the UI thread once the layout exists. unbind reverses the
 * work by nulling the fields and detaching the listeners. The four clickable views are also held
 * here, because unbind still needs them after the activity's fields are cleared.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class FillCallActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private FillCallActivity target;

  /**
   * These four views keep their listeners until unbind, which uses these references to remove the
   * listeners after the activity's fields are already null.
   */
  private View viewRefuseTv;

  private View viewAgreeTv;

  private View viewMinimize;

  private View viewCallGuide;

  @UiThread
  public FillCallActivity_ViewBinding(final FillCallActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted text only names the field in that error.
    target.callTypeTv = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'callTypeTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", AvatarView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'nickNameLayout'", LinearLayout.class);
    // Refuse and agree share onViewClicked(v) and pass the clicked view, so the activity can tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'refuseTv' and method 'onViewClicked'");
    target.refuseTv = Utils.castView(view, R.id.refuse_tv, "field 'refuseTv'", TextView.class);
    viewRefuseTv = view;
    // The debouncing listener drops a second click that arrives before its shared enable flag is
    // reset, so a quick double tap fires the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "field 'agreeTv' and method 'onViewClicked'");
    target.agreeTv = Utils.castView(view, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    viewAgreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tv_tips'", TextView.class);
    // Minimize and call guide go to no-argument handlers, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.img_call_video_minimize, "field 'img_call_video_minimize' and method 'minimize'");
    target.img_call_video_minimize = Utils.castView(view, R.id.img_call_video_minimize, "field 'img_call_video_minimize'", ImageView.class);
    viewMinimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call_guide, "field 'img_call_guide' and method 'callGuide'");
    target.img_call_guide = Utils.castView(view, R.id.img_call_guide, "field 'img_call_guide'", ImageView.class);
    viewCallGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callGuide();
      }
    });
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.img_call_tips = Utils.findRequiredViewAsType(source, R.id.img_call_tips, "field 'img_call_tips'", ImageView.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillCallActivity target = this.target;
    // target is cleared before the fields, so a repeated call throws here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callTypeTv = null;
    target.headImg = null;
    target.nickNameTv = null;
    target.nickNameLayout = null;
    target.refuseTv = null;
    target.agreeTv = null;
    target.tv_tips = null;
    target.img_call_video_minimize = null;
    target.img_call_guide = null;
    target.tv_level = null;
    target.tv_id = null;
    target.img_call_tips = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.llAnchorTag = null;

    // The listeners capture the activity, so removing them stops these views from keeping it
    // reachable after unbind.
    viewRefuseTv.setOnClickListener(null);
    viewRefuseTv = null;
    viewAgreeTv.setOnClickListener(null);
    viewAgreeTv = null;
    viewMinimize.setOnClickListener(null);
    viewMinimize = null;
    viewCallGuide.setOnClickListener(null);
    viewCallGuide = null;
  }
}
