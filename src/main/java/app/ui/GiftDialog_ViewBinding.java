/*
 * ButterKnife view binding for GiftDialog. The constructor finds every required view in source and
 * assigns it to the dialog's fields. It then wires debounced clicks: charge to charge, send to
 * sendGift, and the five count buttons to sendSmallGift. Each clickable view is also kept in a
 * field here, so unbind can remove its listener after the dialog's own fields are nulled. unbind
 * clears the target first and throws on a second call.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GiftDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private GiftDialog target;

  /**
   * viewCharge, viewSend and the five count views are kept only so unbind can detach their
   * listeners.
   */
  private View viewCharge;

  private View viewSend;

  private View viewTime30;

  private View viewTime99;

  private View viewTime520;

  private View viewTime999;

  private View viewTime1314;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    View view;
    // Views without click handlers need only one typed lookup. A missing id or a wrong type
    // throws, with a message naming the quoted field.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'tvGoldNum'", TextView.class);
    // The charge view is both the tvCharge field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'charge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewCharge = view;
    // The debounced listener lets a rapid double tap trigger charge only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.charge();
      }
    });
    // The send view routes to sendGift, which may switch the dialog into double-hit mode.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'sendGift'");
    target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    target.tvShowGift = Utils.findRequiredViewAsType(source, R.id.gift_show_tv, "field 'tvShowGift'", TextView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'llIndicator'", LinearLayout.class);
    // The double-hit panel is only bound here. The dialog toggles its visibility itself.
    target.rlDoubleHit = Utils.findRequiredViewAsType(source, R.id.double_hit_layout, "field 'rlDoubleHit'", RelativeLayout.class);
    // All five count buttons share sendSmallGift and pass the tapped view, so the handler can pick
    // the count from its id.
    view = Utils.findRequiredView(source, R.id.time_30, "field 'tvTime30' and method 'sendSmallGift'");
    target.tvTime30 = Utils.castView(view, R.id.time_30, "field 'tvTime30'", TextView.class);
    viewTime30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    // The 99 button follows the same pattern as the 30 button: field, kept reference and debounced
    // call to sendSmallGift.
    view = Utils.findRequiredView(source, R.id.time_99, "field 'tvTime99' and method 'sendSmallGift'");
    target.tvTime99 = Utils.castView(view, R.id.time_99, "field 'tvTime99'", TextView.class);
    viewTime99 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    // The 520 button is bound the same way.
    view = Utils.findRequiredView(source, R.id.time_520, "field 'tvTime520' and method 'sendSmallGift'");
    target.tvTime520 = Utils.castView(view, R.id.time_520, "field 'tvTime520'", TextView.class);
    viewTime520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    // The 999 button is bound the same way.
    view = Utils.findRequiredView(source, R.id.time_999, "field 'tvTime999' and method 'sendSmallGift'");
    target.tvTime999 = Utils.castView(view, R.id.time_999, "field 'tvTime999'", TextView.class);
    viewTime999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    // The 1314 button is the last clickable view, and unbind clears it last as well.
    view = Utils.findRequiredView(source, R.id.time_1314, "field 'tvTime1314' and method 'sendSmallGift'");
    target.tvTime1314 = Utils.castView(view, R.id.time_1314, "field 'tvTime1314'", TextView.class);
    viewTime1314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared at once, so a repeated call hits the null check and
    // throws.
    GiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from keeping the view tree alive after unbinding.
    target.rlBg = null;
    target.viewPager = null;
    target.tvGoldNum = null;
    target.tvCharge = null;
    target.tvSend = null;
    target.tvShowGift = null;
    target.llIndicator = null;
    target.rlDoubleHit = null;
    target.tvTime30 = null;
    target.tvTime99 = null;
    target.tvTime520 = null;
    target.tvTime999 = null;
    target.tvTime1314 = null;

    // Each click listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls the dialog.
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewTime30.setOnClickListener(null);
    viewTime30 = null;
    viewTime99.setOnClickListener(null);
    viewTime99 = null;
    viewTime520.setOnClickListener(null);
    viewTime520 = null;
    viewTime999.setOnClickListener(null);
    viewTime999 = null;
    viewTime1314.setOnClickListener(null);
    viewTime1314 = null;
  }
}
