/*
 * Shows a pull-to-refresh list of match candidates and keeps it current by polling the match-list
 * endpoint every few seconds while the fragment is resumed and visible. loadMatchList posts the
 * request. Its success callback replaces the list and, depending on AppConfig.versionCode, either
 * cancels or reschedules the next poll on pollHandler. Those poll messages come back through
 * onMessage, which calls loadMatchList again. Lifecycle callbacks, visibility changes and EventBus
 * string events start or stop that loop, each removing any pending poll first so at most one is
 * queued. Tapping a row posts a selectMatch request, and a MatchSuccessInfo event of type
 * live.create opens a live room screen for the current user.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MatchListAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.MatchListBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.valnorix.app.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.LiveAnchorActivity;
import swb.ijp.chat.LiveRoomActivity;

public class GrabchatFragment extends BaseFragment2 implements WeakHandler.MessageListener {


    /**
     * Cast in onCreate, so the fragment must be hosted by HomeActivity; it supplies the loading
     * dialog and the layout manager's context.
     */
    private HomeActivity hostActivity;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * Sent as _rows; kept as a string because request params are a string map.
     */
    private String pageSize = "20";
    /**
     * Sent as _request_id; nothing here reassigns it, so every load and poll asks from "0".
     */
    private String requestId = "0";
    private MatchListAdapter adapter;
    private View rootView;
    /**
     * Holds this fragment as its MessageListener; delayed pollWhat messages sent here arrive in
     * onMessage.
     */
    private final WeakHandler pollHandler = new WeakHandler(this);

    private long pollInterval = 3000L;// 长轮询的间隔时间（毫秒）

    private int pollWhat = 1;// 轮询消息的what

    private MatchSuccessInfo matchInfo;

    /**
     * Created in initView and used only to post LaunchMatchRunnable.
     */
    private Handler handler;


    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.grab_chat_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = (HomeActivity) getActivity();
        // Registered here and unregistered in onDestroy, so both @Subscribe methods keep receiving
        // events for the whole life of the fragment, including while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();

        handler = new Handler();
        adapter = new MatchListAdapter();
        // Starts empty; rows arrive with the first loadMatchList response.
        adapter.setNewData(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(adapter);
        // Only refresh is offered, because each response replaces the whole list rather than
        // adding a page.
        swipeLayout.setEnableLoadMore(false);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter's data are MatchListBean rows from loadMatchList, so the cast holds
                // for any tapped position; the row id is sent as to_uid.
                MatchListBean matchListBean = (MatchListBean) adapter.getData().get(position);
                selectMatch(matchListBean.getId());


            }
        });
    }

    /**
     * Posts to_uid to the selectMatch endpoint behind a loading dialog, and dismisses the dialog
     * on both failure and success. A reply whose code is not "0" shows its msg as a toast; a "0"
     * reply changes nothing here.
     */
    private void selectMatch(String to_uid) {
        hostActivity.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", to_uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onFail(Object result) {
                                                    hostActivity.dismissLoadingDialog();
                                                }

                                                @Override
                                                public void onSuccess(Object result) {
                                                    hostActivity.dismissLoadingDialog();

                                                    JsonParser jsonParser1 = new JsonParser();
                                                    BaseBean baseBean1 = jsonParser1.fromJson((String) result, BaseBean.class);
                                                    if (!"0".equals(baseBean1.getCode())) {
                                                        ToastUtils.showToast(hostActivity, baseBean1.getMsg());
                                                    }


                                                }
                                            }
                , "post", params, "api/Room.Live/selectMatch");
    }

    @Override
    protected void initData() {

        // Loads once up front; the refresh listener below and the poll loop call the same method
        // later.
        loadMatchList();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //触发刷新时的逻辑
                loadMatchList();
            }
        });
    }

    /**
     * Requests one page and, on code "0", replaces the adapter data wholesale. The refresh spinner
     * is closed with a 1000 ms delay on both paths. A new poll is queued only from the success
     * path. After a failed request or a non-"0" code, the poll loop stays stopped until onResume,
     * a visible hint or a matcheent_tag event restarts it.
     */
    private void loadMatchList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);// 上页请求的request_id
        params.put("_rows", pageSize);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
                swipeLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishRefresh(1000);
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<MatchListBean>>() {
                }.getType();
                BaseListBean<MatchListBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    ListBean<MatchListBean> listBean = baseBean.getData();
                    List<MatchListBean> list = listBean.getList();
                    adapter.setNewData(list);

                    // With versionCode 1 polling stops after each load. With 2 the next load is
                    // queued pollInterval later: a reply at t = 10 s queues the next request at t
                    // = 13 s, so loads repeat every 3 s plus the request time. Other values leave
                    // any queued poll as it is.
                    if (AppConfig.versionCode == 1) {
                        pollHandler.removeMessages(pollWhat);

                    } else if (AppConfig.versionCode == 2) {
                        pollHandler.removeMessages(pollWhat);
                        pollHandler.sendEmptyMessageDelayed(pollWhat, pollInterval);
                    }

                }
            }

        }, "post", params, "api/room.Live/matchList");

    }

    @Override
    public void onMessage(Message msg) {
        //由WeakHandler提供的消息处理
        LogUtils.debug("()", msg.what + "=msg.what");

        // Compares against 1, the value pollWhat holds, so only poll messages trigger a reload.
        if (msg.what == 1) {
            loadMatchList();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // 停止定时器
        pollHandler.removeMessages(pollWhat);
        // The flag is cleared whenever the fragment pauses or becomes hidden and set on resume; in
        // this class it is read only for logging.
        PrefsCache.getInstance().putBoolean("is_time_grab_chat", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsCache.getInstance().putBoolean("is_time_grab_chat", true);
        // 重新开始定时器
        pollHandler.removeMessages(pollWhat);
        // Removing first keeps a single pending poll when onResume and setUserVisibleHint both
        // restart the timer.
        pollHandler.sendEmptyMessageDelayed(pollWhat, pollInterval);
    }


    /**
     * 当前Fragment是否可见
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("setUserVisibleHint()", isVisibleToUser + "");

        LogUtils.debug("setUserVisibleHint()", PrefsCache.getInstance().getBoolean("is_time_grab_chat", false) + " =tag");


        // Becoming visible restarts the poll without touching the flag. Becoming hidden clears the
        // flag and drops any queued poll.
        if (isVisibleToUser) {
            // 重新开始定时器
            pollHandler.removeMessages(pollWhat);
            pollHandler.sendEmptyMessageDelayed(pollWhat, pollInterval);

        } else {
            PrefsCache.getInstance().putBoolean("is_time_grab_chat", false);
            // 停止定时器
            pollHandler.removeMessages(pollWhat);

        }
    }

    /**
     * Strings posted on the default EventBus act as timer commands: grabchateent_tag stops polling
     * and matcheent_tag restarts it after pollInterval. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGrabChatChange(String msg) {
        LogUtils.debug("   setGrabChatChange()", msg.toString());
        if (msg.equals("grabchateent_tag")) {
            // 停止定时器
            pollHandler.removeMessages(pollWhat);
        } else if (msg.equals("matcheent_tag")) {
            // 重新开始定时器
            pollHandler.removeMessages(pollWhat);
            pollHandler.sendEmptyMessageDelayed(pollWhat, pollInterval);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo info) {

        // Acts only on live.create events and only when versionCode is 2; the info is stored in
        // matchInfo for the runnable to read.
        if (info.getType().equals("live.create") && AppConfig.versionCode == 2) {
            matchInfo = info;
            LaunchMatchRunnable launchMatchRunnable = new LaunchMatchRunnable();
            // Posted rather than run inline, so the activity starts on a later turn of the
            // handler's loop.
            handler.post(launchMatchRunnable);
        }
    }


    /**
     * Opens the anchor screen when the cached user is an anchor and the viewer room screen
     * otherwise. It uses the stack's current activity as the intent's context and passes matchInfo
     * plus canCancel = true.
     */
    private class LaunchMatchRunnable implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent();
            if (UserInfoCache.getInstance().isAnchorUser()) {
                Log.e("TAG", "我是主播");
                intent.setClass(ActivityStack.getInstance().getCurrentActivity(), LiveAnchorActivity.class);
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(ActivityStack.getInstance().getCurrentActivity(), LiveRoomActivity.class);
            }
            intent.putExtra("matchInfo", matchInfo);//直接传到直播间
            intent.putExtra("canCancel", true);
            // Launched through the fragment's startActivity, so the fragment must still be
            // attached when the runnable runs.
            startActivity(intent);

            Log.e("TAG", "从GrabchatFragment进来的");

        }
    }

}
