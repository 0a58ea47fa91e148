package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CallRecordAdapter2;
import com.valnorix.ijo.adapter.FriendGreetAdapter;
import com.valnorix.ijo.base.BaseFragment;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CallRecordBean;
import com.valnorix.ijo.bean.FriendGreetBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.ReadMessage;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.SocketGroupInviteBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.socket_bean.SystemMessageSocketBeanV2;
import com.valnorix.ijo.refoctbean.SystemMessageBean;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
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
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.RecentChatActivity;
import swb.ijp.chat.SystemMessageActivity2;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.LookAndBeLookActivity;
import swb.ijp.chat.SearchActivity;
import swb.ijp.chat.CustomerServiceActivity;
import swb.ijp.chat.CustomerServiceActivity2;
import swb.ijp.chat.GroupChatActivity;
import app.ui.AvatarView2;
import app.ui.DialogHelper;
import app.common.ad.TipTextView;

public class MessageListFragment extends BaseFragment implements WeakHandler.MessageListener {
@BindView(R.id.tv_title_message)
TipTextView tvTitleMessage;
@BindView(R.id.tv_title_video)
TipTextView tvTitleVideo;
@BindView(R.id.img_video_no_data)
ImageView imgVideoNoData;
@BindView(R.id.iv_img)
AvatarView2 ivImg;
@BindView(R.id.tv_nickname)
TextView tvNickNameConcat;
@BindView(R.id.tv_chat_time)
TextView tvChatTime;
boolean hasGreetData;
private boolean shown;
private DialogHelper confirmDialog;
private String customServiceUid;
private List<FriendGreetBean> greetList = new ArrayList<>();
@BindView(R.id.greeter_rv)
SwipeMenuRecyclerView greeterRv;
@BindView(R.id.tv_chat_number)
TextView tvChatNum;
@BindView(R.id.refreshLayout)
SmartRefreshLayout refreshLayout;
@BindView(R.id.swipeLayout_two)
SmartRefreshLayout swipeLayoutTwo;
@BindView(R.id.img_no_data)
ImageView img_no_data;
@BindView(R.id.iv_delete)
ImageView ivDelete;
@BindView(R.id.title_bar_as_frament)
RelativeLayout titleBarAsFragment;
@BindView(R.id.rl_talk_with_people_contain)
RelativeLayout rlTalkWithPeopleContain;
int refreshMode = 0;
private FriendGreetAdapter greetAdapter;
private JsonParser jsonParser = new JsonParser();
private String rowsPerPage = "20";
private String requestId = "0";
private String lastRequestId = "0";
private boolean loading = false;
@BindView(R.id.rlly_message)
RelativeLayout rllyMessage;
@BindView(R.id.rlly_video)
RelativeLayout rllyVideo;
@BindView(R.id.ll_data_type_one)
LinearLayout llDataTypeOne;
@BindView(R.id.ll_data_type_two)
LinearLayout llDataTypeTwo;
@BindView(R.id.recycler_view_two)
SwipeMenuRecyclerView recyclerViewTwo;
//0消息 1视频
private int currentTab = 0;
// 话首消息
TextView tvMessage;
TextView tvTime;
// 未读数量
TextView tvNumber;
private List<CallRecordBean> callRecords;
private CallRecordAdapter2 callRecordAdapter;
SwipeMenuItemClickListener greetMenuClickListener = new SwipeMenuItemClickListener() {
    @Override
    public void onItemClick(SwipeMenuBridge closeable) {
        closeable.closeMenu();
        int adapterPosition = closeable.getAdapterPosition() - 1;
        // Position是你点击的菜单Item的标记。
        int position = closeable.getPosition();
        if (greetList != null && greetList.size() > 0) {
            if (adapterPosition != -1) {
                FriendGreetBean greetBean = greetList.get(adapterPosition);
                String toUid = greetBean.getUid();
                if (greetBean.getAddress_book_type().equals("4")) {
                    //群聊 0 置顶  1 清空
                    if (position == 0) {
                        if (TextUtils.equals(greetBean.getIstop(), "0")) {
                            setRoomTop(greetBean.getRoom_id(), "1");

                        } else {
                            setRoomTop(greetBean.getRoom_id(), "0");
                        }
                    } else if (1 == position) {
                        clearChat(greetBean.getRoom_id());
                    }
                } else {
                    //单聊朋友 0置顶  1清空  2删除
                    if (1 == position) {
                        clearMessage(toUid,adapterPosition);
                    } else if (2 == position) {
                        deleteFriend(toUid, adapterPosition);
                    } else if (position == 0) {
                        if (TextUtils.equals(greetBean.getIstop(), "0")) {
                            setFriendTop("1", toUid);

                        } else {
                            setFriendTop("0", toUid);
                        }
                    }
                }
            }
        }
    }
};
SwipeMenuItemClickListener recordItemClickListener = new SwipeMenuItemClickListener() {
    @Override
    public void onItemClick(SwipeMenuBridge closeable) {
        closeable.closeMenu();
        int adapterPosition = closeable.getAdapterPosition();
        if (callRecords != null && callRecords.size() > 0 && adapterPosition != -1) {
            String toUid = callRecords.get(adapterPosition).getUid();
            deleteRecord(toUid);
        }
    }
};

public void setShown(boolean shown) {
    this.shown = shown;
}

@Override
protected View createView() {
    View view = View.inflate(getActivity(), R.layout.fragment_message_list, null);
    ButterKnife.bind(this, view);
    return view;
}

@Override
public void onShow() {
    super.onShow();
}

@Override
protected void initData() {
    confirmDialog = new DialogHelper(getActivity());

    customServiceUid = PrefsCache.getInstance().getString("customeService", "");
    initRecordList();

    initGreetList();

    bindListeners();

    loadSystemCategory();

    EventBus.getDefault().register(this);
    updateTabState();

    rllyMessage.setOnClickListener(v -> {
        currentTab = 0;
        updateTabState();
    });
    rllyVideo.setOnClickListener(v -> {
        currentTab = 1;
        updateTabState();
    });
}

private void updateTabState() {
    if (currentTab == 0) {
        tvTitleMessage.setStrokeWidth(0.9f);
        tvTitleMessage.setTextSize(20);

        tvTitleVideo.setStrokeWidth(0.7f);
        tvTitleVideo.setTextSize(17);

        llDataTypeOne.setVisibility(View.VISIBLE);
        llDataTypeTwo.setVisibility(View.GONE);

        ivDelete.setVisibility(View.VISIBLE);
    } else {
        tvTitleMessage.setStrokeWidth(0.7f);
        tvTitleMessage.setTextSize(17);

        tvTitleVideo.setStrokeWidth(0.9f);
        tvTitleVideo.setTextSize(20);

        llDataTypeOne.setVisibility(View.GONE);
        llDataTypeTwo.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.GONE);
        loadCallRecords();
    }
}

private void initRecordList() {
    callRecordAdapter = new CallRecordAdapter2();
    callRecordAdapter.setNewData(null);
    callRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CallRecordBean bean = (CallRecordBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", bean.getUid());
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    });
    recyclerViewTwo.setSwipeMenuCreator(recordMenuCreator);
    recyclerViewTwo.setSwipeMenuItemClickListener(recordItemClickListener);
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerViewTwo.setLayoutManager(manager);
    recyclerViewTwo.setAdapter(callRecordAdapter);
    swipeLayoutTwo.setOnRefreshListener((OnRefreshListener) layout -> onRecordRefresh(layout));
    swipeLayoutTwo.setEnableLoadMore(false);
}

private void onRecordRefresh(RefreshLayout layout) {
    loadCallRecords();
}

@Override
public void onResume() {
    super.onResume();
    refreshAll();
    String sex = UserPrefs.getInstance().getString("gender","");
    boolean isFirstShow = PrefsCache.getInstance().getBoolean("isFristShowMessage", false);
    if(TextUtils.equals(sex,"2") && !isFirstShow){
        PrefsCache.getInstance().putBooleanAsync("isFristShowMessage",true);
        confirmDialog.showFirstMessageDialog();
    }
    loadCallRecords();
}

@OnClick({R.id.iv_search})
public void searchOnClick() {
    Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
    startActivity(searchIntent);
}

@Override
public void onStart() {
    super.onStart();
}

@Override
public void onPause() {
    super.onPause();
}

private void loadCallRecords() {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("_request_id", "0");
    requestParams.put("_rows", "100");

    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onFail(Object o) {
            swipeLayoutTwo.finishRefresh(1000);
        }

        @Override
        public void onSuccess(Object o) {
            Log.e("MessageList", "11Succ:" + o);
            swipeLayoutTwo.finishRefresh(1000);
            JsonParser jsonParser = new JsonParser();
            Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
            }.getType();
            BaseListBean<CallRecordBean> result = jsonParser.parse((String) o, type);
            if ("0".equals(result.getCode())) {
                ListBean<CallRecordBean> listBean = result.getData();
                if (listBean != null) {
                    callRecords = listBean.getList();
                    if (callRecords != null && !callRecords.isEmpty()) {
                        callRecordAdapter.setNewData(callRecords);
                        recyclerViewTwo.setVisibility(View.VISIBLE);
                        imgVideoNoData.setVisibility(View.GONE);
                    } else {
                        recyclerViewTwo.setVisibility(View.GONE);
                        imgVideoNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerViewTwo.setVisibility(View.GONE);
                    imgVideoNoData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(getActivity(), result.getMsg());
            }

        }
    }, "post", requestParams, "api/Room.Live/recordV2");
}

private void loadSystemCategory() {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("_request_id", requestId);
    requestParams.put("_rows", rowsPerPage);

    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onFail(Object o) {
            finishRefresh();
            updateNoDataView();
        }

        @Override
        public void onSuccess(Object o) {
            finishRefresh();
            Type type = new TypeToken<BaseListBean<SystemMessageBean>>() {
            }.getType();

            BaseListBean<SystemMessageBean> result = jsonParser.parse((String) o, type);
            //code 0 为成功
            if ("0".equals(result.getCode())) {
                ListBean<SystemMessageBean> listBean = result.getData();
                List<SystemMessageBean> messages = listBean.getList();
                if (messages != null && messages.size() > 0) {
                    String countNum = messages.get(0).getMsg_count();
                    tvMessage.setText(messages.get(0).getLast_msg());
                    tvTime.setText(messages.get(0).getCreate_at());

                    if (Integer.parseInt(countNum) > 99) {
                        tvNumber.setText("99+");
                    } else {
                        tvNumber.setText(messages.get(0).getMsg_count());
                    }
                    if (Integer.parseInt(countNum) > 0) {
                        tvNumber.setVisibility(View.VISIBLE);
                        postUnreadUpdate();
                    } else {
                        tvNumber.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils.showToast(getActivity(), result.getMsg());
            }
            updateNoDataView();
        }
    }, "post", requestParams, "api/System.Msg/categoryv2");
}

private void loadFriendList() {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("_request_id", lastRequestId);
    requestParams.put("_rows", rowsPerPage);
    final boolean refreshing = refreshMode == 1;
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onFail(Object o) {
            finishRefresh();
            updateNoDataView();
        }

        @Override
        public void onSuccess(Object o) {
            finishRefresh();
            Type type = new TypeToken<BaseListBean<FriendGreetBean>>() {
            }.getType();

            BaseListBean<FriendGreetBean> result = jsonParser.parse((String) o, type);
            //code 0 为成功
            if ("0".equals(result.getCode())) {
                if (refreshing) {
                    greetList.clear();
                }

                ListBean<FriendGreetBean> listBean = result.getData();
                List<FriendGreetBean> friends = listBean.getList();
                if (friends != null && friends.size() > 0) {
                    for (int i = 0; i < friends.size(); i++) {
                        FriendGreetBean greet = friends.get(i);
                        greet.setBadge(new QBadgeView(getActivity()));
                        greetList.add(greet);
                        if (i == friends.size() - 1) {
                            lastRequestId = greet.get_request_id();
                        }
                    }
                    updateDeleteVisibility();
                    greetAdapter.notifyDataSetChanged();

                }
            } else {
                ToastUtils.showToast(getActivity(), result.getMsg());
            }
            updateNoDataView();
        }
    }, "post", requestParams, "api/User.Addressbook/maillist");
}

private void updateDeleteVisibility() {
    if (greetList != null && greetList.size() > 0) {
        if (currentTab == 0)
            ivDelete.setVisibility(View.VISIBLE);
        else
            ivDelete.setVisibility(View.GONE);
        hasGreetData = true;
    } else {
        ivDelete.setVisibility(View.GONE);
        hasGreetData = false;
    }
}

private void updateNoDataView() {
    if (greetList != null && 1 == greetList.size()) {
        img_no_data.setVisibility(View.VISIBLE);
    } else {
        img_no_data.setVisibility(View.GONE);
    }
}


private void initGreetList() {
    greeterRv.setSwipeMenuCreator(greetMenuCreator);
    greeterRv.setSwipeMenuItemClickListener(greetMenuClickListener);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    greeterRv.setLayoutManager(linearLayoutManager);
    greetAdapter = new FriendGreetAdapter(greetList, getActivity());
    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.system_category_rv_item, null);
    headerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tvNumber.setText("0");
            tvNumber.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), SystemMessageActivity2.class));
        }
    });

    tvMessage = headerView.findViewById(R.id.tv_message);
    tvTime = headerView.findViewById(R.id.tv_time);
    tvNumber = headerView.findViewById(R.id.tv_number);

    greetAdapter.setHeaderView(headerView);
    greeterRv.setAdapter(greetAdapter);
}

private void clearChat(String roomId) {

    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("room_id", roomId);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                refreshAll();
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {

        }
    }, "post", requestParams, "api/multichat.Message/clearChat");
}

private void setRoomTop(String roomId, String status) {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("room_id", roomId);
    requestParams.put("istop", status);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                refreshAll();
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {

        }
    }, "post", requestParams, "api/multichat.Message/editMemberUser");
}

/*
 请求参数
 to_uid 接收者uid
 */
private void deleteRecord(String toUid) {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("to_uid", toUid);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                loadCallRecords();
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {

        }
    }, "get", requestParams, "api/Room.Live/delRecord");
}

/*
 请求参数
 status  0取消置顶 1置顶
 to_uid 接收者uid
 */
private void setFriendTop(String istop, String toUid) {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("status", istop);
    requestParams.put("to_uid", toUid);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                refreshAll();
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {

        }
    }, "post", requestParams, "api/User.Addressbook/settop");
}

private void clearMessage(String toUid, int adapterPosition) {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("to_uid", toUid);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ReadMessage message = new ReadMessage();
                message.setUid(toUid);
                message.setClearType("clear_chat_record");
                EventBus.getDefault().post(message);
                int index = indexOfUid(toUid);
                if (index >= 0) {
                    FriendGreetBean greetBean = greetAdapter.getData().get(index);
                    greetBean.setUpdate_at("");
                    greetBean.setLast_msg("");
                    greetBean.setMsg_count("0");
                    greetAdapter.setData(index, greetBean);
                    greetAdapter.notifyItemChanged(index);
                }
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {

        }
    }, "post", requestParams, "api/user.Addressbook/clearMessage");
}

private void deleteFriend(String toUid, int adapterPosition) {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("to_uid", toUid);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ReadMessage message = new ReadMessage();
                message.setType("chat_people");
                int index = indexOfUid(toUid);
                if (index >= 0) {
                    greetList.get(index).badge.hide(false);
                    message.setNumber(Integer.parseInt(greetList.get(index).msg_count));
                }
                message.setUid(toUid);
                message.setClearType("delete_chat_people");
                EventBus.getDefault().post(message);

                postUnreadUpdate();

                if (index >= 0) {
                    greetAdapter.remove(index);
                }
                greetAdapter.notifyDataSetChanged();
                updateDeleteVisibility();
                updateNoDataView();
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {
        }
    }, "post", requestParams, "api/User.Addressbook/del");
}

private SwipeMenuCreator greetMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int deleteWidthType2 = getResources().getDimensionPixelSize(R.dimen.dp_92);
        int deleteWidth = getResources().getDimensionPixelSize(R.dimen.dp_61);

        if (viewType == 0) {
            SwipeMenuItem setTop = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                    .setText("置顶")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(setTop);

            SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(Color.GRAY)
                    .setText("清空")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(clearItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                    .setTextSize(15)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        } else if (viewType == 1) {
            SwipeMenuItem setTop = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                    .setText("取消置顶")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidthType2)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(setTop);

            SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(Color.GRAY)
                    .setText("清空")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(clearItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                    .setTextSize(15)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        } else if (viewType == 2) {
            SwipeMenuItem setTop = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                    .setText("置顶")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(setTop);

            SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(Color.GRAY)
                    .setText("清空")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(clearItem);

        } else if (viewType == 22) {
            SwipeMenuItem setTop = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                    .setText("取消置顶")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidthType2)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(setTop);

            SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(Color.GRAY)
                    .setText("清空")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setTextSize(15)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(clearItem);
        }

    }
};

private SwipeMenuCreator recordMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        getResources().getDimensionPixelSize(R.dimen.dp_92);
        int deleteWidth = getResources().getDimensionPixelSize(R.dimen.dp_61);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                .setTextSize(15)
                .setText("删除")
                .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                .setWidth(deleteWidth)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }
};

private void deleteAllFriends() {
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("type", "2");
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onFail(Object o) {
            updateNoDataView();
        }

        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                refreshAll();
                ivDelete.setVisibility(View.INVISIBLE);
                postUnreadUpdate();
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
            updateNoDataView();
        }
    }, "post", requestParams, "api/User.Addressbook/delall");
}

private void bindListeners() {
    greeterRv.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return loading ? true : false;
        }
    });

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            refreshAll();
        }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            loadMoreFriends();
        }

    });
    rlTalkWithPeopleContain.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent recentChatIntent = new Intent(getActivity(), RecentChatActivity.class);
            startActivity(recentChatIntent);
        }
    });
    greetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            try {
                if (greetList != null && greetList.size() > 0) {
                    FriendGreetBean greetBean = greetList.get(i);
                    String toUid = greetBean.getUid();
                    if (greetBean.getAddress_book_type().equals("1")) {
                        startActivity(new Intent(getActivity(), CustomerServiceActivity2.class));
                    } else if (greetBean.getAddress_book_type().equals("2")) {
                        startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
                    } else if (greetBean.getAddress_book_type().equals("3")) {
                        Intent chatIntent = new Intent(getActivity(), FriendChatActivity.class);
                        String to_nickname = greetBean.getNickname();
                        String msg_count = greetBean.msg_count;
                        chatIntent.putExtra("toUid", toUid);
                        chatIntent.putExtra("to_nickname", to_nickname);
                        greetBean.setMsg_count("0");
                        greetAdapter.setData(i, greetBean);
                        greetAdapter.notifyItemChanged(i);
                        startActivity(chatIntent);
                        getActivity().overridePendingTransition(0, 0);
                    } else if (greetBean.getAddress_book_type().equals("4")) {
                        joinRoom(greetBean.getRoom_id());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}

private void joinRoom(String roomId) {

    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("room_id", roomId);
    ApiDispatcher.getInstance().request(new ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            BaseBean baseBean = jsonParser.parse(o.toString(), BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                intent.putExtra("groupId", roomId);
                startActivity(intent);

            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Object o) {
        }
    }, "post", requestParams, "api/multichat.Room/joinRoom");

}

@OnClick(R.id.iv_delete)
public void deletGreetPeople() {
    confirmDialog.showCommonDialog("一键清空记录", "删除后，你的聊天记录将会被清空~", "删除", "取消", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            deleteAllFriends();
            confirmDialog.dismissDialog();
        }
    });
}

private int indexOfUid(String uid) {
    for (int i = 0; i < greetList.size(); i++) {
        if (TextUtils.equals(uid, greetList.get(i).getUid())) {
            return i;
        }
    }
    return -1;
}

private void postUnreadUpdate() {
    UnReadMsgUpdateEvent updateEvent = new UnReadMsgUpdateEvent();
    EventBus.getDefault().post(updateEvent);
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void inviteGroupMsg(SocketGroupInviteBean socketGroupInviteBean) {
    refreshAll();
}

//---------------------- socket逻辑

// 客服消息的红点数量
@Subscribe(threadMode = ThreadMode.MAIN)
public void showCustomMessageRedPoint(SocketBaseBean<MessageSocketBean> socketBean) {
    if (!CustomerServiceActivity.active) {
        MessageSocketBean messageSocketBean = socketBean.getData();
        String fromUid = messageSocketBean.getFromUser().getUid();
        String customUid = PrefsCache.getInstance().getString("customeService", "");
        if (customUid.equals(fromUid)) {
            greetList.get(0).setLast_msg(messageSocketBean.getData().getMsg());
            int number = Integer.parseInt(greetList.get(0).getMsg_count()) + 1;
            greetList.get(0).setMsg_count(String.valueOf(number));
            // 转相对于时间
            String update_at = DateUtils.getInstance().formatRelativeTime(Long.parseLong(messageSocketBean.getData().getCreate_at()));
            greetList.get(0).setCreate_at(update_at);
            greetAdapter.notifyDataSetChanged();
        }
    }
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void socketSystemMessage(SystemMessageSocketBeanV2 socketBean) {
    String update_at = DateUtils.getInstance().formatRelativeTime(Long.parseLong(socketBean.getData().getCreate_at()));
    int unReadNumber = Integer.parseInt(tvNumber.getText().toString().replace("+", "")) + 1;
    if (unReadNumber > 99) {
        tvNumber.setText("99+");
    } else {
        tvNumber.setText(unReadNumber + "");
    }
    tvNumber.setText(unReadNumber + "");

    if (socketBean.data.content != null) {
        if (!TextUtils.isEmpty(socketBean.data.content.getStyle_type())) {
            if (socketBean.data.content.getStyle_type().equals("0")) {
                String s = JSON.toJSONString(socketBean.data.content);
                JSONObject object = JSONObject.parseObject(s);
                String content = object.getString("content");
                if (!TextUtils.isEmpty(content)) {
                    tvMessage.setText(content);
                } else {
                    if (!TextUtils.isEmpty(socketBean.data.content.getSub_title())) {
                        tvMessage.setText(socketBean.data.content.getSub_title());
                    } else {
                        tvMessage.setText(socketBean.data.content.getTitle());
                    }
                }
            } else {
                if (!TextUtils.isEmpty(socketBean.data.content.getSub_title())) {
                    tvMessage.setText(socketBean.data.content.getSub_title());
                } else {
                    tvMessage.setText(socketBean.data.content.getTitle());
                }
            }
        }
    }
    tvTime.setText(update_at);
    tvNumber.setVisibility(View.VISIBLE);

}

//-------------------私聊相关--------------------------------
@Subscribe(threadMode = ThreadMode.MAIN)
public void friendMessage(SocketBaseBean<MessageSocketBean> socketBean) {
    MessageSocketBean messageSocketBean = socketBean.getData();
    UserBaseBean userBaseBean = messageSocketBean.getFromUser();
    String fromUid = messageSocketBean.getFromUser().getUid();
    if (customServiceUid.equals(fromUid)) {
        return;
    }
    if (socketBean.getType().equals("message.send")) {
        if (socketBean.getData().getData().getType().equals("addresstip")||
        socketBean.getData().getData().getType().equals("msgtip")
        ) {
            return;
        }
        //<editor-fold desc="朋友消息">

        int s = 2;
        for (int i = 0; i < greetList.size(); i++) {
            FriendGreetBean friendBean = greetList.get(i);
            if ("1".equals(friendBean.getIstop())) {
                s = i + 1;
            }
            if (userBaseBean.getUid().equals(friendBean.getUid())) {
                int number = Integer.valueOf(friendBean.getMsg_count()) + 1;
                friendBean.setMsg_count(String.valueOf(number));
                friendBean.setLast_msg(messageSocketBean.getData().getMsg());
                friendBean.setCreate_at(messageSocketBean.getData().getCreate_at());
                friendBean.setUpdate_at("刚刚");
                friendBean.setAddress_book_type("3");
                if (friendBean.getIstop().equals("1")) {
                    greetAdapter.setData(i, friendBean);
                    greetAdapter.notifyItemChanged(i);
                } else {
                    greetAdapter.setData(i, friendBean);
                    greetList.add(s, greetList.remove(i));
                    greetAdapter.notifyDataSetChanged();
                }
                return;
            }
        }

        if (socketBean.getData().getData().getType().equals("addresstip") ||
                socketBean.getData().getData().getType().equals("msgtip")||
                socketBean.getData().getData().getType().equals("viptip")||
                socketBean.getData().getData().getType().equals("cointip")) {
            return;
        }

        if (userBaseBean.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
            return;
        }

        FriendGreetBean friendBean = new FriendGreetBean();
        friendBean.setUid(userBaseBean.getUid());
        friendBean.setMsg_count("1");
        friendBean.setLast_msg(messageSocketBean.getData().getMsg());
        friendBean.setCreate_at(messageSocketBean.getData().getCreate_at());
        friendBean.setUpdate_at("刚刚");
        friendBean.setAvatar(userBaseBean.getAvatar());
        friendBean.setNickname(userBaseBean.getNickname());
        friendBean.setAddress_book_type("3");
        friendBean.setIstop("0");
        friendBean.setUser_type("2");
        greetAdapter.addData(s, friendBean);

        //</editor-fold>
    } else if (socketBean.getType().equals("multi_chat.send")) {
        //<editor-fold desc="群消息">

        int j = 2;
        for (int i = 0; i < greetList.size(); i++) {
            FriendGreetBean friendBean = greetList.get(i);
            if ("1".equals(friendBean.getIstop())) {
                j = i + 1;
            }
            if (messageSocketBean.getFromRoomId().equals(friendBean.getRoom_id())) {
                int number = Integer.valueOf(friendBean.getMsg_count()) + 1;
                friendBean.setMsg_count(String.valueOf(number));
                friendBean.setLast_msg(userBaseBean.getNickname() + ":" + messageSocketBean.getData().getMsg());
                friendBean.setCreate_at(messageSocketBean.getData().getCreate_at());
                friendBean.setUpdate_at("刚刚");
                friendBean.setAddress_book_type("4");
                if (friendBean.getIstop().equals("1")) {
                    greetAdapter.setData(i, friendBean);
                    greetAdapter.notifyItemChanged(i);
                } else {
                    greetAdapter.setData(i, friendBean);
                    greetList.add(j, greetList.remove(i));
                    greetAdapter.notifyDataSetChanged();
                }
            }
        }
        //</editor-fold>
    } else if (socketBean.getType().equals("multi_chat.remove")) {
        refreshAll();
    }
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void receiveAllReadMessage(ReadMessage message) {
    int number = message.getNumber();
    String uid = message.getUid();
    String clearType = message.getClearType();

    for (int i = 0; i < greetList.size(); i++) {
        FriendGreetBean bean = greetList.get(i);
        if (uid.equals(bean.getUid())) {
            if ("clear_chat_record".equals(clearType)) {
                bean.setMsg_count("0");
                greetAdapter.setData(i, bean);
            } else if (!"delete_chat_people".equals(clearType)) {
                if (uid.equals(bean.getUid())) {
                    bean.setMsg_count("" + (Integer.parseInt(bean.getMsg_count()) - number));
                    updateDeleteVisibility();
                }
                bean.setMsg_count("0");
            }
        }
    }
    greetAdapter.notifyDataSetChanged();

    updateNoDataView();
    postUnreadUpdate();
}

private void refreshAll() {
    loading = true;
    refreshMode = 1;
    requestId = "0";
    lastRequestId = "0";
    loadSystemCategory();
    loadFriendList();
}

private void loadMoreFriends() {
    loading = false;
    refreshMode = 2;
    loadFriendList();
}

private void finishRefresh() {
    loading = false;
    if (1 == refreshMode) {
        refreshLayout.finishRefresh(1000);
    } else if (2 == refreshMode) {
        refreshLayout.finishLoadMore();
    }
}


@Override
public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
}

@Override
public void onMessage(Message message) {

    if (message.what == 13) {
        int clearTag = message.getData().getInt("clear_tag");
        String clearUid = message.getData().getString("clear_uid");
    }
}
}
