/*
 * Lists system messages in a pull-to-refresh list with load-more paging, and turns a tap on a
 * message into navigation chosen by its URI. initData sets up the empty view, the list, and the
 * refresh and load-more listeners. It then tells the socket the messages were read, requests the
 * first page and posts an unread-count event. Pages come from the list API using requestId as a
 * cursor: refresh resets it and clears the list, while load-more continues from the last item
 * received. A socket push also triggers a full refresh. finish returns to the home screen when the
 * screen was opened with the isStartByPush flag.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.SystemMessageV2Adapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.socket_bean.SystemMessageSocketBeanV2;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBeanV2;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.system_rv)
    RecyclerView systemRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    public String CTAG = "SystemMessageV2Activity0";
    SystemMessageV2Adapter adapter;
    String userUid;
    List<SystemMessageDetailBeanV2> systemMessages = new ArrayList<>();
    /**
     * This is the paging cursor, sent as _request_id. "0" asks for the first page, and each
     * non-empty page replaces it with that page's last _request_id.
     */
    private String requestId = "0";
    /**
     * Page size, sent as _rows.
     */
    private String rowsPerPage = "20";
    private View emptyView;
    JsonParser json = new JsonParser();
    //加载模式: 1刷新  2加载更多
    int loadMode = 0;
    private boolean startByPush;

    @Override
    protected void initViews() {
        super.initViews();
        // This defaults to false when the extra is absent; finish reads it later.
        startByPush = getIntent().getBooleanExtra("isStartByPush", false);
    }

    private void initBaseLayout() {
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        // Posts an empty UnReadMsgUpdateEvent on the default bus, after the first page request has
        // been sent.
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

    @Override
    public void initData() {
        // The empty view is built first because requestSignInList, which the load callbacks reach,
        // hands it to the adapter.
        receiveMonthlyReward();
        tvTitleName.setText(R.string.system_message_title_text);
        super.initData();
        // The adapter must exist before the load, refresh and empty-view paths below use it.
        initRecyclerView();
        ivBack.setOnClickListener(this);
        claimIntegral();
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        // Sends a message.systemMsgRead request over the socket with an empty data object.
        requestRegisterCoupon();
        loadMessages();
        initBaseLayout();
    }

    private void requestRegisterCoupon() {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();

        try {
            jsonObject.put("type", "message.systemMsgRead");
            jsonObject.put("data", dataObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent even if building the JSON failed; it then holds whatever was put
        // before the exception.
        SocketManager.getInstance().sendMessage(jsonObject.toString());
    }

    private void receiveMonthlyReward() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView mEmptyTipsTv = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        Button mReloadTv = (Button)  emptyView.findViewById(R.id.reload_tv);
        // The reload button is hidden, so the empty state shows only the no-messages text.
        mReloadTv.setVisibility(View.GONE);
        mEmptyTipsTv.setText(R.string.no_system_detail_message);
    }

    private void requestSignInList() {
        LogUtils.d("msglog", "systemBeanList " + systemMessages+" systemBeanList.size() "+systemMessages.size());
        // The empty view is set only when nothing is listed. With messages present, the adapter's
        // empty view is left untouched.
        if (systemMessages != null && systemMessages.size() == 0) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataSystemMessage(SystemMessageSocketBeanV2 socket) {
        EventBus.getDefault().post("system_message_all_read");
        SystemMessageDetailBeanV2 systemBean = new SystemMessageDetailBeanV2();
        systemBean.id = socket.getFromUser().uid;
        systemBean.content = socket.getData().content;
        systemBean.getContent().uri = socket.getData().getContent().uri;
        systemBean.uri_data = socket.getData().getUri_data();
        systemBean.create_at = socket.getData().getCreate_at();
        systemMessages.add(0, systemBean);
        adapter.notifyDataSetChanged();
        requestSignInList();
        // Mode 1 makes finishRefreshing stop the refresh indicator when the reload answers.
        loadMode = 1;
        refresh();
        // This also closes the refresh indicator after 2000 ms, whether or not the reload has
        // answered.
        refreshLayout.finishRefresh(2000);

    }

    private void claimIntegral() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMode = 1;
                refresh();
                // The indicator is closed 2000 ms after the pull in any case. finishRefreshing
                // also asks it to close 1000 ms after the reply arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps requestId as it is, so the request continues after the last item
                // already shown and new items are appended.
                loadMode = 2;
                requestLoginGift();
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private void requestLoginGift() {
        loadMessages();
    }

    private void refresh() {
        resetList();
        loadMessages();
    }

    private void resetList() {
        // Resets to the first-page cursor. The clear is followed by a notify so the adapter shows
        // no stale rows while the reload runs.
        requestId = "0";
        systemMessages.clear();
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        systemRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built around systemMessages, and the positions in the click handler below
        // index that same list.
        adapter = new SystemMessageV2Adapter(systemMessages);
        systemRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Local uid for the profile route. to_uid is preferred and from_uid is the
                // fallback; it stays empty when uri_data is missing or both ids are null.
                String userUid = "";
                switch (view.getId()) {
                    case R.id.head_img:
                    case R.id.rl_jump:
                        String uri = systemMessages.get(position).getContent().getUri();
                        LogUtils.d("msglog", "uri " + uri);
                        SystemMessageDetailBeanV2.UriDataBean
                            uriDataBean = systemMessages.get(position).getUri_data();
                        LogUtils.d("uriDataBean","uriDataBean.to_uid ="+uriDataBean);
                        if (uriDataBean != null && uriDataBean.to_uid != null) {
                            userUid = uriDataBean.to_uid;
                        } else if (uriDataBean != null && uriDataBean.from_uid != null){
                            userUid = uriDataBean.from_uid;
                        }
                        LogUtils.d("msglog", "userUid " + userUid);
                        // URIs are compared exactly, so any extra path or query makes them fall
                        // through to the web-link branch. There, anything not starting with http
                        // does nothing.
                        if ("meiliao://vip_expire".equals(uri) || "meiliao://vip_expired".equals(uri) || "meiliao://vip".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity2.this, OpenVipActivity.class);
                            startActivity(intent);
                        } else if ("meiliao://auth/voice_anchor/fail".equals(uri)){
                            ToastUtils.showToast(SystemMessageActivity2.this, getResources().getString(R.string.no_need_to_reapply_text));
                        } else if ("meiliao://auth/voice_anchor/success".equals(uri)){
                            Intent intent = new Intent(SystemMessageActivity2.this, MyVideoActivity.class);
                            startActivity(intent);
                        } else if ("meiliao://auth/wx/fail".equals(uri)){
                            Intent intent = new Intent(SystemMessageActivity2.this, WechatActivity.class);
                            startActivity(intent);
                        } else if ("meiliao://sell_wx".equals(uri)
                            || "meiliao://attention".equals(uri)
                            || "meiliao://buy_wx".equals(uri)
                            || "meiliao://user/info".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity2.this, PersonalCenterActivity.class);
                            intent.putExtra("toUid", userUid);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } else if ("meiliao://customer_service".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity2.this, CustomerServiceActivity2.class);
                            startActivity(intent);
                        } else if ("meiliao://nearby".equals(uri)){
                            // The nearby and match routes post a string event on the bus and then
                            // close this screen.
                            EventBus.getDefault().post("to_home_home");
                            finish();
                        } else if ("meiliao://match".equals(uri)){
                            EventBus.getDefault().post("guide_new_user_match_tag");
                            finish();
                        } else if ("meiliao://coin".equals(uri)){ //跳转到金币充值界面
                            Intent intent = new Intent(SystemMessageActivity2.this, ChargeActivity.class);
                            startActivity(intent);
                        } else {
                            // Any uri starting with http is treated as a web link; every other
                            // unmatched uri is ignored.
                            if (uri != null && uri.startsWith("http")) {
                                String uid = UserPrefs.getInstance().getString("user_uid", "");
                                String token = UserPrefs.getInstance().getString("user_token", "");
                                String urlRpt = "";
                                // Appending "/" to both sides matches whole hosts only. With
                                // domain D, a uri of D.org/x becomes D.org/x/, which does not
                                // start with D/, so it opens without uid and token. A uri of D/x
                                // gives D/x/, which does start with D/, so it gets them.
                                if (!(uri + "/").startsWith(PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example") + "/")) {
                                    urlRpt = uri;//不是自家网页的链接不带登录信息
                                } else if (uri.contains("?")) {
                                    urlRpt = uri + "&uid=" + uid + "&token=" + token;
                                } else {
                                    urlRpt = uri + "?uid=" + uid + "&token=" + token;
                                }
                                // These checks read the original uri, not urlRpt, so the appended
                                // login parameters never affect which branch runs.
                                if (uri.contains("goto_browser=1")) {
                                    //使用网页浏览器打开
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    Uri content_url = Uri.parse(urlRpt);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else if (uri.contains("/activity/rank/list.html")) {
                                    // rank list pages are not opened from here
                                } else {
                                    // Every remaining web link opens in the in-app WebViewActivity
                                    // with an empty title.
                                    Intent intent = new Intent(SystemMessageActivity2.this, WebViewActivity.class);
                                    intent.putExtra("url", urlRpt);
                                    intent.putExtra("title","");
                                    startActivity(intent);
                                }
                            }
                        }
                        break;

                }

            }
        });
    }

    private void loadMessages() {
        HashMap<String, String> map = new HashMap<>();
        // Each request posts the current cursor and page size to api/System.Msg/listsv2.
        map.put("_request_id", requestId);
        map.put("_rows", rowsPerPage);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object tag) {
                // On failure the list and cursor are kept as they are; only the indicator and the
                // empty view are updated.
                finishRefreshing();
                requestSignInList();
            }

            @Override
            public void onSuccess(Object object) {
                finishRefreshing();
                Type type = new TypeToken<BaseListBean<SystemMessageDetailBeanV2>>() {
                }.getType();
                // The response string is parsed into the generic list wrapper using the TypeToken
                // type, so its items deserialize as SystemMessageDetailBeanV2.
                BaseListBean<SystemMessageDetailBeanV2> messageDetailBeanV2BaseListBean = json.fromJson((String) object, type);
                // Code "0" means success. Any other code shows the server's msg as a toast and
                // leaves the list and cursor unchanged.
                if ("0".equals(messageDetailBeanV2BaseListBean.getCode())) {
                    ListBean listBean = messageDetailBeanV2BaseListBean.getData();
                    List<SystemMessageDetailBeanV2> systemMessageDetailBeans = listBean.getList();
                    // An empty or missing list leaves requestId unchanged, so a later load-more
                    // asks for the same position again.
                    if (listBean.getList() != null && listBean.getList().size() > 0) {
                        // The page's last item becomes the cursor. For a page of 20, the 20th
                        // item's _request_id is sent with the next load-more.
                        SystemMessageDetailBeanV2 messageDetailBean1 = systemMessageDetailBeans.get(systemMessageDetailBeans.size() - 1);
                        requestId = messageDetailBean1.get_request_id();
                        systemMessages.addAll(listBean.getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), messageDetailBeanV2BaseListBean.getMsg());
                }
                // This runs on both outcomes, so a successful but empty result still shows the
                // empty view.
                requestSignInList();
            }
        }, "post", map, "api/System.Msg/listsv2");

    }

    private void finishRefreshing() {
        // Only the indicator matching the current mode is closed. For the first load, in mode 0,
        // nothing is closed.
        if (1 == loadMode) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadMode) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish here first starts HomeActivity when the screen was opened with
        // isStartByPush. That covers the back icon and the nearby and match routes. CLEAR_TOP
        // brings an existing HomeActivity forward and removes the activities above it.
        if (startByPush) {
            Intent intent = new Intent(SystemMessageActivity2.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
