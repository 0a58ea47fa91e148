/*
 * Shows a paged list of system messages and opens the right screen when one is tapped. On setup it
 * builds the empty-state view, wires pull-to-refresh and load-more, sends a socket message marking
 * system messages read, requests the first page and posts an unread-count update event. Each page
 * is fetched by posting _request_id and _rows; a successful page is appended to the shared
 * systemMessages list and moves requestId to the last item's _request_id, while a refresh resets
 * requestId to "0" and clears the list first. Messages pushed through EventBus are inserted at the
 * top of the same list. When the screen was started from a push, finishing it also opens
 * HomeActivity.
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

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.SystemMessageAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.socket_bean.SystemMessageSocketBean;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBean;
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

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four fields are filled by SystemMessageActivity_ViewBinding from the inflated layout
     * and set back to null by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.system_rv)
    RecyclerView systemRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * The adapter is built on this same list instance, so every add or clear must be followed by
     * notifyDataSetChanged for the RecyclerView to match.
     */
    List<SystemMessageDetailBean> systemMessages = new ArrayList<>();
    /**
     * Paging cursor: "0" asks for the first page, and after each non-empty page it holds the
     * _request_id of that page's last item.
     */
    private String requestId = "0";
    /**
     * Page size sent to the server as _rows.
     */
    private String rows = "20";
    JsonParser jsonParser = new JsonParser();
    SystemMessageAdapter adapter;
    // 0：不刷新不加载，1：刷新，2：加载
    int refreshMode = 0;
    private boolean startByPush;//是否从推送启动的
    String userUid;
    private View emptyView;

    @Override
    protected void initViews() {
        super.initViews();
        // Read once here and checked in finish().
        startByPush = getIntent().getBooleanExtra("isStartByPush", false);//从推送启动
    }

    private void initBaseLayout() {
        // The event carries no data; posting it only tells subscribers to update their unread
        // counts.
        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        //只要发通知
        EventBus.getDefault().post(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initData() {
        // The empty view must exist before any request finishes, because requestSignInList hands
        // it to the adapter.
        receiveMonthlyReward();
        tvTitleName.setText(R.string.system_message_title_text);//设置标题
        super.initData();
        // The adapter must be created before requestData and before the refresh callbacks run,
        // since both call notifyDataSetChanged on it.
        initRecyclerView();
        //返回键
        ivBack.setOnClickListener(this);
        claimIntegral();
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        //请求系统消息全部清空
        requestRegisterCoupon();
        //初始化系统消息请求数据
        requestData();
        initBaseLayout();
    }

    private void requestRegisterCoupon() {
        // Sends {"type":"message.systemMsgRead","data":{}} over the socket without waiting for a
        // reply; the list request below does not depend on it.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject.put("type", "message.systemMsgRead");
            jsonObject.put("data",jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketManager.getInstance().sendMessage(jsonObject.toString());
    }

    // 空列表时显示的布局
    private void receiveMonthlyReward() {
        // Inflated without a parent; it is shown only when requestSignInList passes it to
        // adapter.setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        Button btnReload = (Button) emptyView.findViewById(R.id.reload_tv);
        // This screen offers no reload button, only the tip text.
        btnReload.setVisibility(View.GONE);
        tvTips.setText(R.string.no_system_detail_message);
    }

    //判断是否有系统消息，没有显示一个记录
    private void requestSignInList() {
        LogUtils.d("tomek", "systemBeanList " + systemMessages + " systemBeanList.size() " + systemMessages.size());
        // The empty view is set only while the list has no items, which happens after a failed or
        // empty first load or after a refresh clears the list.
        if (null != systemMessages && systemMessages.size() == 0) {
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

    //系统通知更新更上来
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataSystemMessage(SystemMessageSocketBean systemMessageSocketBean) {
        //把系统消息通知去掉
        EventBus.getDefault().post("system_message_all_read");
        // Copies the pushed message into the bean type the adapter renders, taking the id from the
        // sender's uid.
        SystemMessageDetailBean systemMessage = new SystemMessageDetailBean();
        systemMessage.id = systemMessageSocketBean.getFromUser().getUid();
        systemMessage.content = systemMessageSocketBean.getData().getContent();
        systemMessage.uri_text = systemMessageSocketBean.getData().getUri_text();
        systemMessage.rich_text = systemMessageSocketBean.getData().getRich_text();
        systemMessage.uri = systemMessageSocketBean.getData().getUri();
        systemMessage.uri_data = systemMessageSocketBean.getData().getUri_data();
        systemMessage.create_at = systemMessageSocketBean.getData().getCreate_at();

        // Index 0 puts the newest message first; requestId is left unchanged, so the next
        // load-more still continues from the last fetched page.
        systemMessages.add(0, systemMessage);
        adapter.notifyDataSetChanged();
        //判断是否有系统消息，没有显示一个记录
        requestSignInList();
    }

    private void claimIntegral() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The mode tells finishRefresh which indicator to close when the request returns.
                refreshMode = 1;
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshMode = 2;
                requestLoginGift();
            }
        });
    }

    // 加载更多
    private void requestLoginGift() {
        // Does not reset the cursor, so the request continues from the current requestId.
        requestData();
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        //刷新
        resetList();
        //初始化系统消息请求数据
        requestData();
    }

    /**
     * 重置数据
     */
    private void resetList() {
        // The cursor goes back to the first page and the list is emptied before the request, so
        // the fresh page is not appended after old items.
        requestId = "0";
        systemMessages.clear();
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        systemRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(systemMessages, this);
        systemRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The avatar and the message row share the same navigation.
                switch (view.getId()) {
                    case R.id.head_img:
                    case R.id.rl_jump:
                        String uri = systemMessages.get(position).uri;
                        LogUtils.d("tomek", "uri " + uri);
                        SystemMessageDetailBean.UriDataBean uriDataBean = systemMessages.get(position).uri_data;
                        LogUtils.d("uriDataBean", "uriDataBean.to_uid ="+(uriDataBean != null ? uriDataBean.to_uid : null));
                        // Target user: to_uid if present, otherwise from_uid, otherwise "". For
                        // example, uri_data with only from_uid "42" gives "42".
                        String userUid = "";
                        if (null != uriDataBean && null != uriDataBean.to_uid) {
                            userUid = uriDataBean.to_uid;
                        }else if(null != uriDataBean && null != uriDataBean.from_uid){
                            userUid = uriDataBean.from_uid;
                        }
                        LogUtils.d("tomek","userUid "+userUid);
                        // Each uri is compared exactly; a uri that matches no branch, including
                        // null, does nothing on tap.
                        if ("meiliao://vip_expire".equals(uri) || "meiliao://vip_expired".equals(uri) || "meiliao://vip".equals(uri)) {//开通会员
                            Intent vipIntent = new Intent(SystemMessageActivity.this, OpenVipActivity.class);
                            startActivity(vipIntent);
                        } else if ("meiliao://auth/voice_anchor/fail".equals(uri)) {
                            ToastUtils.showToast(SystemMessageActivity.this, getResources().getString(R.string.no_need_to_reapply_text));
                        } else if ("meiliao://auth/voice_anchor/success".equals(uri)) {
                            Intent myIntent = new Intent(SystemMessageActivity.this, MyVideoActivity.class);
                            startActivity(myIntent);
                        } else if ("meiliao://auth/wx/fail".equals(uri)) {//微信认证失败
                            Intent myIntent = new Intent(SystemMessageActivity.this, WechatActivity.class);
                            startActivity(myIntent);
                        } else if (("meiliao://sell_wx".equals(uri)) || ("meiliao://attention".equals(uri)) || ("meiliao://buy_wx".equals(uri)) || "meiliao://user/info".equals(uri)) {//查看资料
                            Intent myDataIntent = new Intent(SystemMessageActivity.this, PersonalCenterActivity.class);
                            myDataIntent.putExtra("toUid",userUid);
                            startActivity(myDataIntent);
                            overridePendingTransition(0,0);
                        } else if ("meiliao://match".equals(uri)) {//开始匹配
                            // Sends the string event to subscribers and closes this screen, which
                            // also opens HomeActivity when started from a push.
                            EventBus.getDefault().post("guide_new_user_match_tag");
                            finish();
                        } else if ("meiliao://coin".equals(uri)) {//充值
                            Intent myIntent = new Intent(SystemMessageActivity.this, ChargeActivity.class);
                            startActivity(myIntent);
                        } else if (null != uri && uri.startsWith("http")) {
                            String userUid1 = UserPrefs.getInstance().getString("user_uid", "");
                            String userToken = UserPrefs.getInstance().getString("user_token", "");
                            String loadUrl;
                            // A "/" is added to both sides so the prefix match stops at a path
                            // boundary: a uri whose host only begins with the configured domain
                            // text is loaded as given, without uid and token.
                            if (!(uri + "/").startsWith(PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example") + "/")) {
                                loadUrl = uri;//不是自家网页的链接不带登录信息
                            } else if (uri.contains("?")) {
                                loadUrl = uri + "&uid=" + userUid1 + "&token=" + userToken;
                            } else {
                                loadUrl = uri + "?uid=" + userUid1 + "&token=" + userToken;
                            }
                            // With goto_browser=1 the URL goes to an external browser through
                            // ACTION_VIEW; otherwise it opens in the in-app WebViewActivity.
                            if (uri.contains("goto_browser=1")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setData(Uri.parse(loadUrl));
                                startActivity(intent);
                            } else {
                                // A rank-list page is not opened on tap.
                                if (!uri.contains("/activity/rank/list.html")) {
                                    Intent myIntent = new Intent(SystemMessageActivity.this, WebViewActivity.class);
                                    myIntent.putExtra("url", loadUrl);
                                    myIntent.putExtra("title", "");//标题传空
                                    startActivity(myIntent);
                                }
                            }
                        } else if ("meiliao://customer_service".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity.this, CustomerServiceActivity2.class);
                            startActivity(intent);
                        }
                        break;

                }
            }
        });
    }

    /**
     * Posts the cursor and page size to api/System.Msg/lists; the callback parses the reply,
     * appends the page and updates the cursor.
     */
    private void requestData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_request_id", requestId);
        hashMap.put("_rows", rows);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The indicator is closed before parsing so that it closes whichever way the reply
                // turns out.
                finishRefresh();
                Type jsonType = new TypeToken<BaseListBean<SystemMessageDetailBean>>() {
                }.getType();
                BaseListBean<SystemMessageDetailBean>
                        systemMessageDetailBean = jsonParser.fromJson((String) result, jsonType);
                // Code "0" means success; any other code shows the server's msg and leaves the
                // list unchanged.
                if ("0".equals(systemMessageDetailBean.getCode())) {
                    ListBean<SystemMessageDetailBean> data = systemMessageDetailBean.getData();
                    List<SystemMessageDetailBean> list = data.getList();
                    if (data.getList() != null && data.getList().size() > 0) {
                        // The last item of the page becomes the next cursor; an empty page leaves
                        // requestId and the list unchanged.
                        SystemMessageDetailBean bean = list.get(list.size() - 1);
                        requestId = bean._request_id;
                        // New items go to the end, after any already loaded or pushed messages.
                        systemMessages.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), systemMessageDetailBean.getMsg());
                }
                //判断是否有系统消息，没有显示一个记录
                requestSignInList();
            }

            @Override
            public void onFail(Object result) {
                // On failure the list and cursor stay as they were; only the indicator is closed.
                finishRefresh();
                //判断是否有系统消息，没有显示一个记录
                requestSignInList();
            }
        }, "post", hashMap, "api/System.Msg/lists");
    }


    private void finishRefresh() {
        // Mode 0 is the first load started from initData, where no indicator is open; refresh
        // closes after a 1000 ms delay.
        if (1 == refreshMode) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshMode) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Started from a push, so HomeActivity is opened with NEW_TASK and CLEAR_TOP before
        // closing; this covers every path that calls finish, including the back icon and the match
        // branch.
        if (startByPush) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
