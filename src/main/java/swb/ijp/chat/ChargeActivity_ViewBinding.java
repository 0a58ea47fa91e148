package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;
import app.ui.NoticeFlipperView;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  private View backImgView;

  private View chargeTvView;

  private View rightImgView;

  private View contactCsTvView;

  private View tvCopyView;

  private View tvCouponView;

  private View tvWinningEntryView;

  private View tvOpenVipView;

  private View llMonthlyView;

  private View customServerLlView;

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rvCharge = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvCharge'", RecyclerView.class);
    target.tvCurrentGold = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'tvCurrentGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'charge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    chargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.marqueeView1 = Utils.findRequiredViewAsType(source, R.id.marqueeView1, "field 'marqueeView1'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'imgContactCs' and method 'onShareClicked'");
    target.imgContactCs = Utils.castView(view, R.id.right_img, "field 'imgContactCs'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_cs_tv, "field 'tvContactCs' and method 'contactCustomerService'");
    target.tvContactCs = Utils.castView(view, R.id.contact_cs_tv, "field 'tvContactCs'", TextView.class);
    contactCsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactCustomerService();
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llCopyContain = Utils.findRequiredViewAsType(source, R.id.ll_copy_contain, "field 'llCopyContain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'onClick'");
    target.tv_coupon = Utils.castView(view, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_winning_entry, "field 'tvWinEntry' and method 'entry'");
    target.tvWinEntry = Utils.castView(view, R.id.tv_winning_entry, "field 'tvWinEntry'", TextView.class);
    tvWinningEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entry();
      }
    });
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeFlipperView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onOpenClicked'");
    target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    tvOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClicked();
      }
    });
    target.iv_monthly = Utils.findRequiredViewAsType(source, R.id.iv_monthly, "field 'iv_monthly'", AvatarView.class);
    view = Utils.findRequiredView(source, R.id.ll_monthly, "method 'chargeMonthly'");
    llMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeMonthly();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_server_ll, "method 'contactCustomerService'");
    customServerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactCustomerService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rvCharge = null;
    target.tvCurrentGold = null;
    target.tvCharge = null;
    target.marqueeView = null;
    target.marqueeView1 = null;
    target.imgContactCs = null;
    target.tvContactCs = null;
    target.tvNumber = null;
    target.llCopyContain = null;
    target.tvCopy = null;
    target.tv_coupon = null;
    target.tvWinEntry = null;
    target.viewFlipperLayout = null;
    target.circleIndicator = null;
    target.tvOpenVip = null;
    target.iv_monthly = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    chargeTvView.setOnClickListener(null);
    chargeTvView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    contactCsTvView.setOnClickListener(null);
    contactCsTvView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvWinningEntryView.setOnClickListener(null);
    tvWinningEntryView = null;
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    llMonthlyView.setOnClickListener(null);
    llMonthlyView = null;
    customServerLlView.setOnClickListener(null);
    customServerLlView = null;
  }
}
