package swb.ijp.chat;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.UserPrefs;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.adapter.TalkPeopleAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.ReadMessage;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.refoctbean.TalkPeopleBean;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class RecentChatActivity extends BaseActivity implements View.OnClickListener {


    List<TalkPeopleBean> talkPeople = new ArrayList<>();

    @BindView(com.valnorix.ijo.R.id.talk_people_rv)
    SwipeMenuRecyclerView talkPeopleRv;
    TalkPeopleAdapter adapter;

    @BindView(com.valnorix.ijo.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(com.valnorix.ijo.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.valnorix.ijo.R.id.tv_title_name)
    TextView tvTitleName;

    @Override
    public void initData() {
        super.initData();
        tvTitleName.setText("聊过的人");
        ivBack.setOnClickListener(this);
        requestLoginGift();
        requestRegisterCoupon();
        loadTalkPeople();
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
    public void startWork() {
        super.startWork();
        LogUtils.log("devlog", "initStart");
    }

    private void deleteChatPeople(String uid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = jsonParser.fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setType("chat_people");
                    for (TalkPeopleBean registered : talkPeople) {
                        if (uid.equals(registered.uid)) {
                            registered.badge.hide(false);
                            readMessage.setNumber(Integer.parseInt(registered.msg_count));
                            break;
                        }
                    }
                    readMessage.setUid(uid);
                    readMessage.setClearType("delete_chat_people");
                    EventBus.getDefault().post(readMessage);
                    initBaseLayout();
                } else {
                    ToastUtils.showToast(RecentChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", map, "api/User.Addressbook/del");
    }


    private void initBaseLayout() {
        UnReadMsgUpdateEvent unRead = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unRead);

    }

    private void clearChatRecord(String uid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = jsonParser.fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setType("chat_people");
                    for (TalkPeopleBean registered : talkPeople) {
                        if (uid.equals(registered.uid)) {
                            readMessage.setNumber(Integer.parseInt(registered.msg_count));
                            break;
                        }
                    }
                    readMessage.setUid(uid);
                    readMessage.setClearType("clear_chat_record");
                    EventBus.getDefault().post(readMessage);
                } else {
                    ToastUtils.showToast(RecentChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", map, "api/Room.message/del");
    }

    private void requestRegisterCoupon() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshMode = 1;
                requestSignInList();

            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshMode = 2;
                receiveMonthlyReward();
            }
        });
    }

    private void receiveMonthlyReward() {
        loadTalkPeople();
    }

    private void requestSignInList() {
        claimIntegral();
        loadTalkPeople();
    }

    private void claimIntegral() {
        talkPeople.clear();
        requestId = "0";
        allNames = "";
    }

    private void requestLoginGift() {
        talkPeopleRv.setSwipeMenuCreator(swipeMenuCreator);


        talkPeopleRv.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        talkPeopleRv.setLayoutManager(new LinearLayoutManager(this));


        adapter = new TalkPeopleAdapter(talkPeople, this);
        talkPeopleRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RecentChatActivity.this, FriendChatActivity.class);
                if (talkPeople != null && talkPeople.size() > 0) {
                    TalkPeopleBean talkPeopleBean = talkPeople.get(position);
                    intent.putExtra("toUid", talkPeopleBean.uid);
                    intent.putExtra("to_nickname", talkPeopleBean.nickname);
                    if (!TextUtils.isEmpty(talkPeopleBean.msg_count)) {
                        intent.putExtra("unread_count", Integer.valueOf(talkPeopleBean.msg_count));
                    }
                }
                startActivity(intent);
            }
        });
    }

    private void loadTalkPeople() {
        HashMap<String, String> map = new HashMap<>();
        UserPrefs.getInstance().getString("user_uid", "");

        map.put("type", "1");
        map.put("_request_id", requestId);
        map.put("_rows", pageSize);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {
                finishRefreshing();
            }

            @Override
            public void onSuccess(Object object) {
                finishRefreshing();
                Type type = new TypeToken<BaseListBean<TalkPeopleBean>>() {
                }.getType();
                BaseListBean<TalkPeopleBean> listBean = jsonParser.fromJson((String) object, type);
                if ("0".equals(listBean.getCode())) {
                    ListBean<TalkPeopleBean> listData = listBean.getData();
                    List<TalkPeopleBean> list = listData.getList();
                    TalkPeopleBean talkPeopleBean1 = list.isEmpty() ? null : list.get(list.size() - 1);

                    for (int i = 0; i < listData.getList().size(); i++) {
                        TalkPeopleBean datalist = listData.getList().get(i);
                        datalist.badge = new QBadgeView(RecentChatActivity.this);
                        talkPeople.add(datalist);
                        if (!TextUtils.isEmpty(allNames)) {
                            allNames += "、";
                        }
                        allNames += datalist.nickname;
                        // the last item of this page is the cursor for the next request
                        if (i == (list.size() - 1)) {
                            requestId = datalist._request_id;
                        }

                        Integer.parseInt(datalist.msg_count);

                    }
                    UserPrefs.getInstance().putString("all_name", allNames);
                    UserPrefs.getInstance().putInt("chat_people_number", talkPeople.size());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), listBean.getMsg());
                }
            }
        }, "post", map, "api/User.Addressbook/lists");
    }

    String allNames = "";

    private void finishRefreshing() {
        if (1 == refreshMode) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshMode) {
            refreshLayout.finishLoadMore();
        }
    }

    int refreshMode = 0;
    private String requestId = "0";
    private String pageSize = "20";

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_118);
            int widthTwo = getResources().getDimensionPixelSize(R.dimen.dp_61);

            rightMenu.addMenuItem(new SwipeMenuItem(RecentChatActivity.this)
                    .setBackgroundColor(Color.GRAY)
                    .setText("清空聊天记录")
                    .setTextColor(getResources().getColor(com.valnorix.ijo.R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(width)
                    .setHeight(MATCH_PARENT));
            rightMenu.addMenuItem(new SwipeMenuItem(RecentChatActivity.this)
                    .setBackgroundColor(getResources().getColor(com.valnorix.ijo.R.color.color_FFFF4636))
                    .setTextSize(15)
                    .setText("删除")
                    .setTextColor(getResources().getColor(com.valnorix.ijo.R.color.color_FFFFFEFE))
                    .setWidth(widthTwo)
                    .setHeight(MATCH_PARENT));


        }
    };

    SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int itmePosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的position。
            if (talkPeople.size() > 0 && talkPeople != null) {
                String uid = talkPeople.get(itmePosition).uid;
                if (menuPosition == 0) {
                    clearChatRecord(uid, itmePosition);
                } else if (1 == menuPosition) {
                    deleteChatPeople(uid, itmePosition);
                }
            }

            LogUtils.log("devlog", "itmePosition " + itmePosition + " menuPosition " + menuPosition);
        }
    };

    JsonParser jsonParser = new JsonParser();

    @Override
    public int getLayoutId() {
        return com.valnorix.ijo.R.layout.activity_talk_people;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.valnorix.ijo.R.id.iv_back:
                finish();
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAllReadMessage(ReadMessage readMessage) {
        String uid = readMessage.getUid();
        int number = readMessage.getNumber();
        String clearType = readMessage.getClearType();
        for (int i = 0; i < talkPeople.size(); i++) {
            TalkPeopleBean registered = talkPeople.get(i);
            if (uid.equals(registered.uid)) {
                if ("clear_chat_record".equals(clearType)) {
                    registered.last_msg = "";
                    registered.msg_count = "0";
                } else if ("delete_chat_people".equals(clearType)) {
                    talkPeople.remove(i);
                } else {
                    registered.msg_count = "0";
                }
                LogUtils.log("devlog", "uid " + uid + " 消息数 " + (Integer.parseInt(registered.msg_count) - number));
            }
        }

        adapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void talkPeopleMessage(SocketBaseBean<MessageSocketBean> messageSocketBeanSocketBaseBean) {
        MessageSocketBean messageSocketBean = messageSocketBeanSocketBaseBean.getData();
        String uidSocket = messageSocketBean.getFromUser().getUid();
        String msg = messageSocketBean.getData().getMsg();
        String create_at = messageSocketBean.getData().getCreate_at();

        if (talkPeople != null && talkPeople.size() > 0) {
            for (int i = 0; i < talkPeople.size(); i++) {
                TalkPeopleBean registered = talkPeople.get(i);
                if (uidSocket.equals(registered.uid)) {
                    registered.last_msg = msg;
                    if (!PrefsCache.getInstance().getBoolean("isMessageChatRunning", false) || !registered.uid.equals(FriendChatActivity.activeChatUid)) {
                        registered.msg_count = "" + (Integer.parseInt(registered.msg_count) + 1);
                    }
                    registered.update_at = DateUtils.getInstance().formatRelativeTime(Long.parseLong(create_at));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
