/*
 * Connects LiveCloseActivity to its layout. The constructor finds every required view by id,
 * assigns it to the activity's fields, and attaches click listeners that forward to the activity's
 * handlers. The report view and the four share icons are both fields and click sources. The back
 * view only gets a listener. The clickable views are kept here so unbind can detach their
 * listeners, and a second unbind throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class LiveCloseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private LiveCloseActivity target;

  private View viewReport;

  private View viewWechat;

  private View viewWxCircle;

  private View viewQq;

  private View viewQzone;

  private View viewBack;

  @UiThread
  public LiveCloseActivity_ViewBinding(final LiveCloseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and handler in that error.
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
    viewReport = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap opens the
    // report screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    // These ten views are only read or updated by the activity. They are looked up and cast
    // without listeners.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'imgCover'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvIdNum'", TextView.class);
    target.tvCloseTips = Utils.findRequiredViewAsType(source, R.id.close_tips_tv, "field 'tvCloseTips'", TextView.class);
    target.rlLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time_layout, "field 'rlLiveTime'", RelativeLayout.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time_tv, "field 'tvLiveTime'", TextView.class);
    target.rlClentNum = Utils.findRequiredViewAsType(source, R.id.client_num_layout, "field 'rlClentNum'", RelativeLayout.class);
    target.tvClientNum = Utils.findRequiredViewAsType(source, R.id.client_num_tv, "field 'tvClientNum'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
    // Each share icon is bound to its own handler. All four handlers then go through
    // shareWithPlatform with a different SHARE_MEDIA constant.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'imgWechat' and method 'wechatShare'");
    target.imgWechat = Utils.castView(view, R.id.share_wechat, "field 'imgWechat'", ImageView.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechatShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'imgCircle' and method 'wxCircleShare'");
    target.imgCircle = Utils.castView(view, R.id.share_wxcircle, "field 'imgCircle'", ImageView.class);
    viewWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxCircleShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'imgQQ' and method 'qqShare'");
    target.imgQQ = Utils.castView(view, R.id.share_qq, "field 'imgQQ'", ImageView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'imgQzone' and method 'qqZoneShare'");
    target.imgQzone = Utils.castView(view, R.id.share_qzone, "field 'imgQzone'", ImageView.class);
    viewQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqZoneShare();
      }
    });
    // The back view has no field, so only this class keeps it, which lets unbind remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCloseActivity target = this.target;
    // Reading target first and then nulling it makes a second call fail with IllegalStateException
    // instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.tvReport = null;
    target.imgCover = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvIdNum = null;
    target.tvCloseTips = null;
    target.rlLiveTime = null;
    target.tvLiveTime = null;
    target.rlClentNum = null;
    target.tvClientNum = null;
    target.rlShare = null;
    target.imgWechat = null;
    target.imgCircle = null;
    target.imgQQ = null;
    target.imgQzone = null;

    // Each anonymous listener captures the activity. Detaching the listeners and dropping the view
    // references ends that link in both directions.
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWxCircle.setOnClickListener(null);
    viewWxCircle = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
