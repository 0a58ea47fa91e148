/*
 * Binds the five views of the greeting-list screen from source into AddSayHiActivity2's fields and
 * nulls them on unbind. The activity's methods read these fields, so they are usable only from
 * this constructor until unbind. A second unbind throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class AddSayHiActivity2_ViewBinding implements Unbinder {
  private AddSayHiActivity2 target;

  @UiThread
  public AddSayHiActivity2_ViewBinding(AddSayHiActivity2 target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
    // recyclerView's id comes from a different R class than the other views, so the layout must
    // contain that library id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The field tv_fabu is bound from the id iv_fabu as a TextView. The activity's onClick matches
    // this same id for delete.
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.iv_fabu, "field 'tv_fabu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.recyclerView = null;
    target.iv_add = null;
    target.tv_cancel = null;
    target.tv_fabu = null;
  }
}
