/*
 * Binds the views of the group member list screen into GroupUserListActivity. These are the title
 * bar, search box, result list and empty-state image, plus a bottom bar with a check image, a
 * count and a confirm text. The constructor must run before those fields are read; unbind nulls
 * them and can run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GroupUserListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a repeated call.
   */
  private GroupUserListActivity target;

  /**
   * Lookups run in the order shown and stop at the first missing or mistyped view, which throws
   * with that field's description.
   */
  @UiThread
  public GroupUserListActivity_ViewBinding(GroupUserListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.edtSearchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edtSearchText'", EditText.class);
    target.lnlySearch = Utils.findRequiredViewAsType(source, R.id.lnly_search, "field 'lnlySearch'", LinearLayout.class);
    target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", RecyclerView.class);
    target.imgVCheck = Utils.findRequiredViewAsType(source, R.id.imgV_check, "field 'imgVCheck'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_userCount, "field 'tvUserCount'", TextView.class);
    target.rllyCheckUserBottom = Utils.findRequiredViewAsType(source, R.id.rlly_checkUser_bottom, "field 'rllyCheckUserBottom'", RelativeLayout.class);
    // The empty-state image is bound to imgV_list_empty, an id that differs from the field name.
    target.imgVEmpty = Utils.findRequiredViewAsType(source, R.id.imgV_list_empty, "field 'imgVEmpty'", ImageView.class);
    target.imgVCloseEdit = Utils.findRequiredViewAsType(source, R.id.imgV_close_edit, "field 'imgVCloseEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.edtSearchText = null;
    target.lnlySearch = null;
    target.rcyList = null;
    target.imgVCheck = null;
    target.tvOk = null;
    target.tvUserCount = null;
    target.rllyCheckUserBottom = null;
    target.imgVEmpty = null;
    target.imgVCloseEdit = null;
  }
}
