/*
 * Binds a MessageListFragment to its layout by filling nineteen view fields by id. The delete icon
 * and the search row get click handlers that call the fragment's deletGreetPeople and
 * searchOnClick. Those two views are kept so unbind can detach the handlers. The constructor runs
 * on the UI thread with the fragment's root view as source. unbind nulls every field, then removes
 * both listeners, and may run only once.
 */
package com.valnorix.ijo.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.ui.AvatarView2;
import app.common.ad.TipTextView;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  /**
   * Holds the ll_message_search view so unbind can remove its click listener; no fragment field
   * points at it.
   */
  private View view2131297213;

  /**
   * Holds the iv_delete view, which is both stored in ivDelete and given a click listener, so
   * unbind can remove that listener.
   */
  private View view2131296995;

  /**
   * target is final because the anonymous click listeners below capture it and call the fragment
   * directly.
   */
  @UiThread
  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarAsFragment = Utils.findRequiredViewAsType(source, R.id.title_bar_as_frament, "field 'titleBarAsFragment'", RelativeLayout.class);
    // The delete icon is fetched as a plain View first so one reference serves two uses: the typed
    // field, after castView's type check, and the listener registration.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296995 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid taps reach the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletGreetPeople();
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AvatarView2.class);
    target.tvNickNameConcat = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickNameConcat'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_number, "field 'tvChatNum'", TextView.class);
    target.rlTalkWithPeopleContain = Utils.findRequiredViewAsType(source, R.id.rl_talk_with_people_contain, "field 'rlTalkWithPeopleContain'", RelativeLayout.class);
    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.greeter_rv, "field 'greeterRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.tvTitleMessage = Utils.findRequiredViewAsType(source, R.id.tv_title_message, "field 'tvTitleMessage'", TipTextView.class);
    target.rllyMessage = Utils.findRequiredViewAsType(source, R.id.rlly_message, "field 'rllyMessage'", RelativeLayout.class);
    target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvTitleVideo'", TipTextView.class);
    target.rllyVideo = Utils.findRequiredViewAsType(source, R.id.rlly_video, "field 'rllyVideo'", RelativeLayout.class);
    target.llDataTypeOne = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'llDataTypeOne'", LinearLayout.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", SwipeMenuRecyclerView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.llDataTypeTwo = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'llDataTypeTwo'", LinearLayout.class);
    target.imgVideoNoData = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'imgVideoNoData'", ImageView.class);
    // The search row is looked up only for its click; no field receives it, which is why the error
    // text names only the method.
    view = Utils.findRequiredView(source, R.id.ll_message_search, "method 'searchOnClick'");
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarAsFragment = null;
    target.ivDelete = null;
    target.ivImg = null;
    target.tvNickNameConcat = null;
    target.tvChatTime = null;
    target.tvChatNum = null;
    target.rlTalkWithPeopleContain = null;
    target.greeterRv = null;
    target.refreshLayout = null;
    target.img_no_data = null;
    target.tvTitleMessage = null;
    target.rllyMessage = null;
    target.tvTitleVideo = null;
    target.rllyVideo = null;
    target.llDataTypeOne = null;
    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
    target.llDataTypeTwo = null;
    target.imgVideoNoData = null;

    // Listeners are detached last; otherwise the views, if still alive, would keep anonymous
    // listeners that call into the old fragment.
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
  }
}
