/*
 * Connects IdCardUploadActivity's annotated fields to views in the inflated layout, and sends
 * clicks on four of them to its single onViewClicked handler. The constructor finds every id in
 * source and fails if one is missing or has the wrong type. It keeps the clickable views so that
 * unbind can remove their listeners. unbind clears the activity's fields and may be called only
 * once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class IdCardUploadActivity_ViewBinding implements Unbinder {
  private IdCardUploadActivity target;

  /**
   * These four views carry click listeners and are kept so that unbind can remove them.
   */
  private View viewIvBack;

  private View viewIvDoubt;

  private View viewRlAddIdCard;

  private View viewBtnOk;

  @UiThread
  public IdCardUploadActivity_ViewBinding(final IdCardUploadActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, findRequiredView finds it once, and
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener passes the clicked view along, so onViewClicked tells the four views apart by
    // id; debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doubt, "field 'ivDoubt' and method 'onViewClicked'");
    target.ivDoubt = Utils.castView(view, R.id.iv_doubt, "field 'ivDoubt'", ImageView.class);
    viewIvDoubt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnUploadFirst = Utils.findRequiredViewAsType(source, R.id.btn_upload_first, "field 'btnUploadFirst'", TextView.class);
    target.btnUploadFirstArrow = Utils.findRequiredViewAsType(source, R.id.btn_upload_first_arrow, "field 'btnUploadFirstArrow'", ImageView.class);
    target.btnUploadSencond = Utils.findRequiredViewAsType(source, R.id.btn_upload_sencond, "field 'btnUploadSencond'", TextView.class);
    target.btnUploadSencondArrow = Utils.findRequiredViewAsType(source, R.id.btn_upload_sencond_arrow, "field 'btnUploadSencondArrow'", ImageView.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    target.tvUploadType = Utils.findRequiredViewAsType(source, R.id.tv_upload_type, "field 'tvUploadType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_id_card, "field 'rlAddIdCard' and method 'onViewClicked'");
    target.rlAddIdCard = Utils.castView(view, R.id.rl_add_id_card, "field 'rlAddIdCard'", RelativeLayout.class);
    viewRlAddIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddCardContain = Utils.findRequiredViewAsType(source, R.id.ll_add_card_contain, "field 'llAddCardContain'", LinearLayout.class);
    target.tvUploadFinishStatus = Utils.findRequiredViewAsType(source, R.id.tv_upload_finish_status, "field 'tvUploadFinishStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.common.sns resource class, not the app's R, which matches the
    // annotation on tvTips.
    target.tvTips = Utils.findRequiredViewAsType(source, com.common.sns.R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivMyIdcard = Utils.findRequiredViewAsType(source, R.id.iv_my_id_card, "field 'ivMyIdcard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardUploadActivity target = this.target;
    // Throws on a second call because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivDoubt = null;
    target.btnUploadFirst = null;
    target.btnUploadFirstArrow = null;
    target.btnUploadSencond = null;
    target.btnUploadSencondArrow = null;
    target.btnVip = null;
    target.tvUploadType = null;
    target.rlAddIdCard = null;
    target.llAddCardContain = null;
    target.tvUploadFinishStatus = null;
    target.btnOk = null;
    target.tvTips = null;
    target.ivMyIdcard = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDoubt.setOnClickListener(null);
    viewIvDoubt = null;
    viewRlAddIdCard.setOnClickListener(null);
    viewRlAddIdCard = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
