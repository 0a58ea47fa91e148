/*
 * ButterKnife view binding for GameReceivedDialog. The constructor finds each required view in
 * source, stores it in the dialog's fields, and wires debounced clicks on the close, refuse and
 * receive views to closeDialog, refuse and receive. It keeps its own references to those three
 * clickable views so unbind can detach their listeners even after the dialog's fields are cleared.
 * unbind may run only once, and a second call throws.
 */
package app.ui;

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

public class GameReceivedDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GameReceivedDialog target;

  private View viewClose;

  private View viewRefuse;

  private View viewReceive;

  @UiThread
  public GameReceivedDialog_ViewBinding(GameReceivedDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes ButterKnife throw, and the message names the quoted
    // field.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", AvatarView.class);
    // Lookup and cast are split because the same view is needed both as the field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeDialog'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewClose = view;
    // Debounced, so a quick double tap calls closeDialog once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvContentLabel = Utils.findRequiredViewAsType(source, R.id.game_content_label_tv, "field 'tvContentLabel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.game_content_tv, "field 'tvContent'", TextView.class);
    target.llRule = Utils.findRequiredViewAsType(source, R.id.rules_layout, "field 'llRule'", LinearLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.game_rule_tv, "field 'tvRule'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    // The refuse view follows the same pattern: field, kept reference and debounced click to
    // refuse.
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'tvRefuse' and method 'refuse'");
    target.tvRefuse = Utils.castView(view, R.id.refuse_tv, "field 'tvRefuse'", TextView.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuse();
      }
    });
    // The receive view is bound the same way and routes to receive.
    view = Utils.findRequiredView(source, R.id.receive_tv, "field 'tvReceive' and method 'receive'");
    target.tvReceive = Utils.castView(view, R.id.receive_tv, "field 'tvReceive'", TextView.class);
    viewReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first, so any later call fails the null check.
    GameReceivedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the dialog from holding the view tree after unbinding.
    target.imgHead = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.tvContentLabel = null;
    target.tvContent = null;
    target.llRule = null;
    target.tvRule = null;
    target.tvTips = null;
    target.tvRefuse = null;
    target.tvReceive = null;

    // Listeners are removed as well, so a view that outlives the binding no longer calls back into
    // the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewReceive.setOnClickListener(null);
    viewReceive = null;
  }
}
