/*
 * Binds four views of MyFriendActivity by id: the back image, a sliding tab layout, a view pager
 * and a search box. Only the back image gets a click handler, and it calls the activity's back
 * method through a debouncing listener. unbind nulls the four fields, detaches that listener, and
 * throws IllegalStateException if the bindings were already cleared.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnorix.ijo.R;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  private View imgBackView;

  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
    target.edt_search_text = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edt_search_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.img_back = null;
    target.tab_layout = null;
    target.view_page = null;
    target.edt_search_text = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
