/*
 * Looks up the 26 views of MomentDetailActivity's layout by id and stores them in the activity's
 * fields, and unbind sets each field back to null. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing id or a view of another class throws at bind time
 * rather than on first use. unbind works only once: it reads target, clears it, then nulls the
 * fields, so a second call throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;
import app.ui.MediumBoldTextView;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  /**
   * source is the view tree searched for the ids, and target receives every view found; the
   * annotation restricts this to the UI thread.
   */
  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    // ivHead is typed as AvatarView, so the layout view with this id must be that class or a
    // subclass, or the type check throws.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AvatarView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rllyAvator = Utils.findRequiredViewAsType(source, R.id.rlly_avator, "field 'rllyAvator'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView.class);
    target.imgLive = Utils.findRequiredViewAsType(source, R.id.img_live, "field 'imgLive'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llSexAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'llSexAge'", LinearLayout.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'imgReport'", ImageView.class);
    target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_content is taken from com.common.sns.R rather than this module's R, so the lookup uses
    // that module's id value.
    target.tvContent = Utils.findRequiredViewAsType(source, com.common.sns.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'imageRv'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvMomentNumber = Utils.findRequiredViewAsType(source, R.id.tv_moment_number, "field 'tvMomentNumber'", TextView.class);
    target.commentsRv = Utils.findRequiredViewAsType(source, R.id.comments_rv, "field 'commentsRv'", RecyclerView.class);
    target.tvOpenClose = Utils.findRequiredViewAsType(source, R.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
    target.rlOpenClose = Utils.findRequiredViewAsType(source, R.id.rl_open_close, "field 'rlOpenClose'", RelativeLayout.class);
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local first lets the method null this.target before clearing the
    // views, which is what turns a repeat call into the exception.
    MomentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views; any field added to the
    // constructor needs a matching line here.
    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.ivHead = null;
    target.tvType = null;
    target.rllyAvator = null;
    target.tvName = null;
    target.imgLive = null;
    target.tvLevel = null;
    target.imgSex = null;
    target.tvAge = null;
    target.llSexAge = null;
    target.imgReport = null;
    target.lnlyReport = null;
    target.tvTime = null;
    target.tvContent = null;
    target.imageRv = null;
    target.tvLook = null;
    target.tvComments = null;
    target.tvLove = null;
    target.tvMomentNumber = null;
    target.commentsRv = null;
    target.tvOpenClose = null;
    target.rlOpenClose = null;
    target.llCommon = null;
    target.llContain = null;
  }
}
