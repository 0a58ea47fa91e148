/*
 * Connects CallRecordsActivity2's annotated fields and click methods to the views under a given
 * root. The constructor looks each view up by id, stores it in the activity's field, and attaches
 * click listeners that call deletGreetPeople and back. The two clicked views are also kept here,
 * so unbind can detach their listeners after nulling the activity's fields.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallRecordsActivity2_ViewBinding implements Unbinder {
  private CallRecordsActivity2 target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View ivDeleteView;
  private View backView;

  @UiThread
  public CallRecordsActivity2_ViewBinding(final CallRecordsActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap opens the confirm dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletGreetPeople();
      }
    });
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.imgVideoNoData = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'imgVideoNoData'", ImageView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.edtSearchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edtSearchText'", EditText.class);
    target.imgVCloseEdit = Utils.findRequiredViewAsType(source, R.id.imgV_close_edit, "field 'imgVCloseEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordsActivity2 target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.recyclerViewTwo = null;
    target.imgVideoNoData = null;
    target.swipeLayoutTwo = null;
    target.edtSearchText = null;
    target.imgVCloseEdit = null;

    // Listeners are removed so the views no longer reference the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
