/*
 * Drives a conversation list screen: a header row summarizing recent visitors, plus paged
 * conversation rows fetched from the server, with swipe menus to pin, clear and delete and tap
 * handlers that open the matching chat screen. friendGreetList backs FriendGreetAdapter, and the
 * network callbacks and the EventBus handlers for socket messages, read events and sort choices
 * all edit it in place and then notify the adapter. reloadFirstPage resets the paging cursors,
 * locks touches and fires the header and list requests together, while loadMore only asks for the
 * next list page from lastRequestId. finishRefresh, called from each callback, unlocks touches and
 * stops the matching spinner. initData must run setupRecyclerView before setupListeners and before
 * registering with EventBus, and onDestroy unregisters.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendGreetAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FriendGreetBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.PopupEvent;
import com.valnorix.ijo.bean.ReadMessage;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.SocketGroupInviteBean;
import com.valnorix.ijo.bean.SystemFkBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.socket_bean.SystemMessageSocketBeanV2;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import swb.ijp.chat.CustomerServiceActivity;
import swb.ijp.chat.CustomerServiceActivity2;
import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.GroupChatActivity;
import swb.ijp.chat.LookAndBeLookActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.SystemMessageActivity2;
import app.ui.DialogHelper;

/**
 * Fragment whose views are bound by ButterKnife in createView and whose list, listeners and
 * EventBus registration are set up in initData.
 */
public class MessageList1Fragment extends BaseFragment2 {
    /**
     * Placeholder image; updateEmptyView shows it only when the adapter holds one or two rows.
     */
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    /**
     * Swipe-menu list; itemClickListener subtracts one from the swipe bridge position to skip the
     * header row added in setupRecyclerView.
     */
    @BindView(R.id.greeter_rv)
    SwipeMenuRecyclerView greeterRv;
    /**
     * Hosts pull-to-refresh and load-more; both gestures are routed in setupListeners and closed
     * again by finishRefresh.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_data_type_one)
    LinearLayout llDataTypeOne;

    /**
     * Rows for the list, handed to FriendGreetAdapter at construction. Indexes found here, for
     * example by indexOfUid, are also used with friendGreetAdapter.getData(), setData and remove,
     * so the code treats the two as the same ordering.
     */
    private List<FriendGreetBean> friendGreetList = new ArrayList<>();
    private FriendGreetAdapter friendGreetAdapter;
    private DialogHelper dialogHelper;
    /**
     * Uid read once from PrefsCache key "customeService" in initData; friendMessage drops messages
     * from this sender. showCustomMessageRedPoint reads the same key again on every event instead
     * of using this field.
     */
    private String customerServiceUid;
    /**
     * Latest sort or filter choice received over EventBus; null until the first PopupEvent, and
     * while null loadContactList sends no sort or type parameter.
     */
    private PopupEvent popupEvent;

    /**
     * Header row views, looked up in setupRecyclerView; loadRecentVisitors writes the name, avatar
     * and message into them, so it must not run before the header is built.
     */
    ImageView avatarView;
    TextView messageView;
    TextView timeView;
    TextView nameView;
    TextView numberView;

    /**
     * 0 before any load, 1 during a first-page reload, 2 during load-more; finishRefresh uses it
     * to pick which spinner to close, and loadContactList uses it to decide whether to clear rows.
     */
    int loadType = 0;

    private JsonParser jsonParser = new JsonParser();
    /**
     * Sent as _rows with both list requests.
     */
    private String pageSize = "20";//每页条数
    /**
     * Cursor sent as _request_id by loadRecentVisitors; reloadFirstPage sets it back to "0" for
     * the first page.
     */
    private String requestId = "0"; // 默认首页
    /**
     * Paging cursor for loadContactList: "0" asks for the first page, and after each non-empty
     * page it becomes the _request_id of that page's last row. For example, a page ending with a
     * row whose _request_id is "57" makes the next loadMore send "57".
     */
    private String lastRequestId = "0";
    private int count = 0;

    @Override
    protected View createView() {
        // ButterKnife fills the @BindView fields from this view; setupRecyclerView and
        // setupListeners dereference them, so this binding must precede those calls.
        View rootView = View.inflate(getActivity(), R.layout.fragment_message_list_1, null);
        ButterKnife.bind(this,rootView);
        return rootView;
    }
    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    protected void initData() {
        dialogHelper = new DialogHelper(getActivity());
        customerServiceUid = PrefsCache.getInstance().getString("customeService","");
        // The adapter and header views are created here; setupListeners attaches to
        // friendGreetAdapter and loadRecentVisitors writes into the header, so both calls must
        // follow this one.
        setupRecyclerView();
        setupListeners();
        loadRecentVisitors();
        // Registered after the adapter and listeners exist, since the handlers notify
        // friendGreetAdapter.
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the header and the first list page, so unread counts changed on
        // another screen show up when returning here.
        reloadFirstPage();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches the header summary by posting _request_id and _rows to the recent visitors endpoint;
     * on code "0" it fills the header's name, avatar and message preview. Both callbacks call
     * finishRefresh first, so when reloadFirstPage runs this together with loadContactList,
     * whichever response arrives first closes the spinner and unlocks touches.
     */
    private void loadRecentVisitors() {

        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id",requestId);
        params.put("_rows",pageSize);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {
                finishRefresh();

                updateEmptyView();
            }
            @Override
            public void onSuccess(Object data) {
                finishRefresh();

                // The anonymous subclass keeps BaseBean<SystemFkBean> as a generic type at
                // runtime, which a plain class literal cannot express, so the parser can build the
                // nested data object.
                Type type = new TypeToken<BaseBean<SystemFkBean>>() {}.getType();
                BaseBean<SystemFkBean> baseBean = jsonParser.fromJson((String)data, type);

                // A code of "0" means success; any other code shows the server's msg as a toast
                // and leaves the header as it was.
                if ("0".equals(baseBean.getCode())) {
                    SystemFkBean systemFkBean = baseBean.getData();
                    nameView.setText(systemFkBean.getTitle());
                    ImageLoader.with(getActivity()).load(systemFkBean.getAvatar()).into(avatarView);

                    // The string resource is formatted with last_msg as its argument and then
                    // parsed as HTML, so markup in the resource text is rendered as styling.
                    Spanned text = Html.fromHtml(getResources().getString(R.string.chat_look_text,systemFkBean.getLast_msg()));
                    messageView.setText(text);
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }

                // Runs on both branches so the placeholder matches the current row count.
                updateEmptyView();
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/System.Msg/recent_visitors");
    }

    /**
     * 删除通讯录所有人
     */
    public void clearAllContacts() {
        // Deletes every address book entry by posting type "2" to delall. On code "0" it reloads
        // the first page and posts UnReadMsgUpdateEvent so other subscribers can recount unread
        // messages; a network failure only rechecks the placeholder.
        HashMap<String, String> params = new HashMap<>();
        params.put("type","2");

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);

                if ("0".equals(baseBean.getCode())) {

                    reloadFirstPage();
                    postUnreadUpdate();

                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }

                updateEmptyView();
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/User.Addressbook/delall");
    }

    /**
     * 加载通讯录
     */
    private void loadContactList() {
        // Raw map because the sort and type values below are Integers while the other values are
        // Strings.
        HashMap params = new HashMap<>();
        params.put("_request_id",lastRequestId);//当前页请求id
        params.put("_rows",pageSize);

        // Maps the selected tag to one parameter: time gives sort 1, heat gives sort 2, the
        // replied filter gives type 1 and the not-replied filter gives type 2. A tag matching none
        // of these adds nothing.
        if (popupEvent != null) {
            switch (popupEvent.getPOPUP_SELECT_TAG()) {
                case "message_sort_time_tag"://时间
                    params.put("sort",1);
                    break;
                case "message_sort_heat_tag"://热度
                    params.put("sort",2);
                    break;
                case "message_sort_replay_tag"://接待过
                    params.put("type",1);
                    break;
                case "message_sort_replay_to_tag"://未接待
                    params.put("type",2);
                    break;
            }
        }

        // Captured when the request starts, so a load-more begun before this response returns does
        // not change whether this response replaces the list.
        final boolean refreshing = loadType == 1;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {
                finishRefresh();

                updateEmptyView();
            }

            @Override
            public void onSuccess(Object o) {
                finishRefresh();

                Type type = new TypeToken<BaseListBean<FriendGreetBean>>() {}.getType();
                BaseListBean<FriendGreetBean> lookAndBeLookBaseBean = jsonParser.fromJson((String)o, type);

                // On success, a refresh clears the old rows before appending, so a failed or
                // rejected refresh keeps the previous rows on screen.
                if ("0".equals(lookAndBeLookBaseBean.getCode())) {
                    //刷新清空列表
                    if (refreshing) friendGreetList.clear();

                    List<FriendGreetBean> data = lookAndBeLookBaseBean.getData().getList();
                    // Each new row gets its own QBadgeView, which deleteContact later hides; the
                    // loop appends rows in server order and records the last row's _request_id as
                    // the next cursor.
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            FriendGreetBean friendGreetBean = data.get(i);
                            friendGreetBean.setBadge(new QBadgeView(getActivity()));
                            friendGreetList.add(friendGreetBean);

                            //更新加载更多请求id
                            if (i == data.size()-1) lastRequestId = friendGreetBean.get_request_id();
                        }
                        // Notified in both branches, so a refresh that returns an empty page still
                        // redraws the cleared list.
                        friendGreetAdapter.notifyDataSetChanged();
                    } else {
                        //无新数据
                        friendGreetAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), lookAndBeLookBaseBean.getMsg());
                }
                updateEmptyView();
            }
        };
        // Unlike the other requests in this class, the list is fetched with "get".
        ApiDispatcher.getInstance().request(callback, "get", params, "api/User.Addressbook/maillist");
    }

    /**
     * Shows the placeholder when the adapter holds exactly one or two rows, and hides it for zero
     * or for three or more; for example, two rows show it and three hide it. Nothing happens
     * before setupRecyclerView has created the adapter.
     */
    private void updateEmptyView() {
        if (friendGreetAdapter != null) {
            if (friendGreetAdapter.getData()
                                  .size() == 2 || friendGreetAdapter.getData()
                                                                    .size() == 1) {//只有一两条数据时显示空数据图
                img_no_data.setVisibility(View.VISIBLE);
            } else {
                img_no_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the swipe menu creator and click listener before setting the adapter, then builds a
     * header row that opens LookAndBeLookActivity on tap. The header views are kept in fields for
     * loadRecentVisitors, and this header is why itemClickListener subtracts one from adapter
     * positions.
     */
    private void setupRecyclerView() {

        greeterRv.setSwipeMenuCreator(swipeMenuCreator);
        greeterRv.setSwipeMenuItemClickListener(itemClickListener);
        greeterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        friendGreetAdapter = new FriendGreetAdapter(friendGreetList, getActivity());

        // Inflated without a parent; setHeaderView on the adapter adds it to the list.
        View headerView = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.system_category_rv_item, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
            }
        });
        avatarView = (ImageView) headerView.findViewById(R.id.iv_img);
        messageView = (TextView) headerView.findViewById(R.id.tv_message);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        numberView = (TextView) headerView.findViewById(R.id.tv_number);

        friendGreetAdapter.setHeaderView(headerView);
        greeterRv.setAdapter(friendGreetAdapter);
    }

    /**
     * Builds right-side menus per view type in a fixed order that itemClickListener relies on:
     * index 0 is the pin toggle, 1 is clear and 2 is delete. Types 0 and 2 show "置顶" at width2,
     * and types 1 and 22 show "取消置顶" at the wider width1. Types 0 and 1 get all three buttons,
     * types 2 and 22 get only pin and clear, and any other type gets no menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both widths come from dimension resources as pixel sizes, so they scale with screen
            // density.
            int width1 = getResources().getDimensionPixelSize(R.dimen.dp_92);
            int width2 = getResources().getDimensionPixelSize(R.dimen.dp_61);

            if (viewType == 0) {
                // A height of -1 matches ViewGroup.LayoutParams.MATCH_PARENT, so each button spans
                // the full row height.
                SwipeMenuItem item3 = new SwipeMenuItem(getActivity()).setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                                                                            .setText("置顶")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width2)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item3);
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity()).setBackgroundColor(Color.GRAY)
                                                                            .setText("清空")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width2)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item2);
                SwipeMenuItem item = new SwipeMenuItem(getActivity()).setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                                                                           .setTextSize(15)
                                                                           .setText("删除")
                                                                           .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                           .setWidth(width2)
                                                                           .setHeight(-1);
                // Added last, so the delete button has menu position 2.
                rightMenu.addMenuItem(item);
            } else if (viewType == 1) {
                // The longer unpin label gets width1 instead of width2.
                SwipeMenuItem item3 = new SwipeMenuItem(getActivity()).setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                                                                            .setText("取消置顶")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width1)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item3);
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity()).setBackgroundColor(Color.GRAY)
                                                                            .setText("清空")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width2)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item2);
                SwipeMenuItem item = new SwipeMenuItem(getActivity()).setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                                                                           .setTextSize(15)
                                                                           .setText("删除")
                                                                           .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                           .setWidth(width2)
                                                                           .setHeight(-1);
                rightMenu.addMenuItem(item);
            } else if (viewType == 2) {
                // No delete button here, so menu position 2 cannot occur for these rows.
                SwipeMenuItem item3 = new SwipeMenuItem(getActivity()).setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                                                                            .setText("置顶")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width2)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item3);
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity()).setBackgroundColor(Color.GRAY)
                                                                            .setText("清空")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width2)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item2);

            } else if (viewType == 22) {
                // Same as type 1 without delete: unpin at width1, then clear.
                SwipeMenuItem item3 = new SwipeMenuItem(getActivity()).setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                                                                            .setText("取消置顶")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width1)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item3);
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity()).setBackgroundColor(Color.GRAY)
                                                                            .setText("清空")
                                                                            .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                                                                            .setTextSize(15)
                                                                            .setWidth(width2)
                                                                            .setHeight(-1);
                rightMenu.addMenuItem(item2);
            }
        }
    };

    /**
     * Handles taps on swipe buttons: it closes the menu, turns the adapter position into a list
     * index, and dispatches on the row's address_book_type and the tapped menu index.
     */
    SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu(); // 关闭被点击的菜单。

            // The header takes adapter position 0, so the first data row at adapter position 1
            // maps to list index 0; a header position would give -1, which the check below skips.
            int adapterPosition = menuBridge.getAdapterPosition() - 1;  // recyclerView的Item的position。
            // Index within the right menu, in the order it was built: 0 pin, 1 clear, 2 delete.
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (friendGreetList != null && friendGreetList.size() > 0) {
                if (adapterPosition != -1) {
                    FriendGreetBean friendGreetBean = friendGreetList.get(adapterPosition);
                    String toUid = friendGreetBean.getUid();

                    // Group rows (type "4"): index 0 flips the pin through setRoomTop and index 1
                    // clears the room; other indexes do nothing.
                    if (friendGreetBean.getAddress_book_type()
                                       .equals("4")) {//群聊
                        if (menuPosition == 0) {//置顶
                            // An istop of "0" sends "1" to pin; any other value sends "0" to
                            // unpin.
                            if (TextUtils.equals(friendGreetBean.getIstop(), "0")) {
                                setRoomTop(friendGreetBean.getRoom_id(), "1");
                            } else {
                                setRoomTop(friendGreetBean.getRoom_id(), "0");
                            }
                        } else if (1 == menuPosition) {//清空群聊
                            clearChatHistory(friendGreetBean.getRoom_id());
                        }
                    } else {
                        // Non-group rows: index 1 clears messages, index 2 deletes the contact and
                        // index 0 toggles the pin.
                        if (1 == menuPosition) {//清空聊天记录
                            clearChatRecord(toUid,adapterPosition);
                        } else if (2 == menuPosition) {//删除联系人
                            deleteContact(toUid,adapterPosition);
                        } else if (menuPosition == 0) {//置顶(1=置顶,0=取消置顶)

                            // Type "1" rows are pinned with the fixed to_uid "system_custome" and
                            // type "5" rows with "system_message" instead of the row's uid; all
                            // other types send the row's own uid.
                            if (TextUtils.equals(friendGreetBean.getAddress_book_type(), "1")) {//快聊为client_uid值与其他不一样
                                if (TextUtils.equals(friendGreetBean.getIstop(), "0")) {
                                    setContactTop("1","system_custome");
                                } else {
                                    setContactTop("0","system_custome");
                                }
                            } else if(TextUtils.equals(friendGreetBean.getAddress_book_type(), "5")){//系统消息client_uid
                                if (TextUtils.equals(friendGreetBean.getIstop(), "0")) {
                                    setContactTop("1","system_message");
                                } else {
                                    setContactTop("0","system_message");
                                }
                            } else {//聊天
                                if (TextUtils.equals(friendGreetBean.getIstop(), "0")) {
                                    setContactTop("1",toUid);
                                } else {
                                    setContactTop("0",toUid);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 清空群聊聊天记录
     */
    private void clearChatHistory(String roomId) {
        // Posts room_id to clearChat; on code "0" it reloads the first page so order and previews
        // come from the server again. A network failure is silent, and a rejected request shows
        // the server's message.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id",roomId);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {}

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    reloadFirstPage();//重新刷新会话列表（包括置顶顺序重置功能）
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/multichat.Message/clearChat");
    }

    /**
     * 设置群聊置顶
     */
    private void setRoomTop(String roomId, String istop) {
        // Sends the new pin state as istop, "1" to pin and "0" to unpin. A successful response
        // reloads the first page, so pinned rows are re-sorted by the server rather than moved
        // locally.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id",roomId);
        params.put("istop",istop);//置顶(1=置顶,0=取消置顶)
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {}

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    //重新刷新会话列表（包括置顶顺序重置功能）
                    reloadFirstPage();
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/multichat.Message/editMemberUser");
    }

    /**
     * 设置联系人置顶
     */
    private void setContactTop(String status, String toUid) {
        // Contact version of the pin toggle: status carries "1" or "0", and to_uid is either a
        // real uid or one of the fixed ids chosen in itemClickListener. A successful response
        // reloads the first page.
        HashMap<String, String> params = new HashMap<>();
        params.put("status",status);//置顶(1=置顶,0=取消置顶)
        params.put("to_uid",toUid);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {}

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    //重新刷新会话列表（包括置顶顺序重置功能）
                    reloadFirstPage();
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/User.Addressbook/settop");
    }

    /**
     * 清空聊天记录
     */
    private void clearChatRecord(String toUid,int position) {
        // Clears one conversation's messages on the server and, on success, blanks the row locally
        // instead of reloading.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid",toUid);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {}

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);

                if ("0".equals(baseBean.getCode())) {

                    // Announced through EventBus with clear type "clear_chat_record";
                    // receiveAllReadMessage in this class also subscribes to ReadMessage and sets
                    // the matching row's count to "0".
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setUid(toUid);// 清空聊天记录
                    readMessage.setClearType("clear_chat_record");

                    EventBus.getDefault().post(readMessage);

                    // The row is looked up again by uid because the list may have been reordered
                    // or reloaded between the swipe and this response; if the uid is gone, nothing
                    // is changed locally.
                    int index = indexOfUid(toUid);
                    if (index >= 0) {
                        FriendGreetBean friendGreetBean = friendGreetAdapter.getData()
                                                                            .get(index);
                        // Empties the time and preview and resets the unread count, so the row
                        // looks like a fresh conversation.
                        friendGreetBean.setUpdate_at("");
                        friendGreetBean.setLast_msg("");
                        friendGreetBean.setMsg_count("0");

                        friendGreetAdapter.setData(index,friendGreetBean);
                        friendGreetAdapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/user.Addressbook/clearMessage");
    }

    /**
     * 删除联系人
     */
    private void deleteContact(String toUid,int position) {
        // Deletes one contact on the server and, on success, tells subscribers how many unread
        // messages went with it, then removes the row.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid",toUid);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {}

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    // Type "chat_people" and the unread number are set for subscribers that
                    // recount totals; if the uid is no longer in the list, the number is left
                    // unset.
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setType("chat_people");

                    int index = indexOfUid(toUid);
                    if (index >= 0) {
                        // The row's badge is hidden at once; false requests no hide animation.
                        friendGreetList.get(index).badge.hide(false);//删除单个角标消失
                        // Read before the row is removed below, because after removal the count is
                        // no longer available.
                        int number = Integer.parseInt(friendGreetList.get(index)
                                                                     .getMsg_count());
                        readMessage.setNumber(number);
                    }
                    // With clear type "delete_chat_people", this class's own receiveAllReadMessage
                    // leaves the row's count untouched, so the count read above is what the event
                    // carries.
                    readMessage.setUid(toUid);
                    readMessage.setClearType("delete_chat_people");
                    EventBus.getDefault().post(readMessage);
                    postUnreadUpdate();

                    if (index >= 0) {
                        friendGreetAdapter.remove(index);
                    }
                    // Redraws the whole list after the removal, and updateEmptyView then rechecks
                    // the placeholder against the new row count.
                    friendGreetAdapter.notifyDataSetChanged();

                    updateEmptyView();
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/User.Addressbook/del");
    }

    /**
     * Set by reloadFirstPage and cleared by finishRefresh and loadMore. While it is true the list
     * swallows every touch, so no row can be tapped or swiped while a reload may replace the rows
     * under it.
     */
    private boolean touchLocked = false;

    private void setupListeners() {
        greeterRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the list sees it; false lets normal
                // scrolling and swiping proceed.
                if (touchLocked) return true;
                return false;
            }
        });
        // Pull-to-refresh reloads the header and the first list page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        // Load-more fetches only the next list page from the current cursor.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Opens the screen for the tapped row by address_book_type: "1" opens customer service,
        // "2" opens LookAndBeLookActivity, "3" opens a one-to-one chat, "4" opens a group after
        // joining the room and "5" opens system messages. Other types do nothing.
        friendGreetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception from this handler, such as from a null type or a stale position,
                // is caught and only printed.
                try {
                    if (friendGreetList != null && friendGreetList.size() > 0) {
                        FriendGreetBean friendGreetBean = friendGreetList.get(position);
                        String toUid = friendGreetBean.getUid();
                        //客服
                        if (friendGreetBean.getAddress_book_type()
                                           .equals("1")) {
                            startActivity(new Intent(getActivity(), CustomerServiceActivity2.class));
                        } else if (friendGreetBean.getAddress_book_type()
                                                  .equals("2")) {//看我我看我
                            startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
                        } else if (friendGreetBean.getAddress_book_type()
                                                  .equals("3")) {
                            // The one-to-one chat receives the uid, the nickname and a list of
                            // uids with unread messages.
                            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                            String toNickname = friendGreetBean.getNickname();//聊天页面标题

                            String msg_count = friendGreetBean.msg_count;

                            intent.putExtra("toUid", toUid);
                            intent.putExtra("to_nickname", toNickname);

                            // Collects the uids of rows whose unread count is above zero, using
                            // parseMsgCount so "99+" counts as 99. When row 0 has unread messages,
                            // the uid added for it is the tapped row's rather than row 0's; other
                            // rows add their own. Example: counts "2", "0", "5" with position 1
                            // tapped give the uids of rows 1 and 2.
                            ArrayList<String> toNext = new ArrayList<>();
                            for (int i = 0; i < friendGreetList.size(); i++) {
                                if(parseMsgCount(friendGreetList.get(i).getMsg_count()) > 0) {//加入判断，排查未读数量为0条不参与
                                    if (i == 0) {
                                        if (parseMsgCount(friendGreetList.get(i)
                                                                            .getMsg_count()) > 0) {
                                            toNext.add(friendGreetList.get(position)
                                                                      .getUid());
                                        } else {
                                            if (parseMsgCount(friendGreetList.get(i)
                                                                                .getMsg_count()) > 0) {
                                                toNext.add(friendGreetList.get(i)
                                                                          .getUid());
                                            }
                                        }
                                    } else {
                                        //消息未读>0加入列表
                                        if (parseMsgCount(friendGreetList.get(i)
                                                                            .getMsg_count()) > 0) {
                                            toNext.add(friendGreetList.get(i)
                                                                      .getUid());
                                        }
                                    }
                                }
                            }

                            intent.putStringArrayListExtra("toNext",toNext);

                            // The count is zeroed before the chat opens so the row shows as read
                            // at once; onResume later refetches the real counts.
                            friendGreetBean.setMsg_count("0");//未读清零
                            friendGreetAdapter.setData(position, friendGreetBean);
                            friendGreetAdapter.notifyDataSetChanged();

                            startActivity(intent);
                            getActivity().overridePendingTransition(0,0);//无切换效果

                        } else if (friendGreetBean.getAddress_book_type()
                                                  .equals("4")) {//进入群组聊天

                            // The group screen opens only after joinGroupRoom's request succeeds.
                            joinGroupRoom(friendGreetBean.getRoom_id());
                        } else if (friendGreetBean.getAddress_book_type()
                                                  .equals("5")) {//系统消息
                            startActivity(new Intent(getActivity(), SystemMessageActivity2.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the avatar child view is handled; it opens the user's profile page.
        friendGreetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendGreetBean bean = (FriendGreetBean) adapter.getData()
                                                                .get(position);
                switch (view.getId()) {
                    case R.id.iv_img:
                        // Rows with an empty uid or the uid "10000" do not open a profile.
                        if (TextUtils.isEmpty(bean.getUid()) || bean.getUid()
                                                                    .equals("10000"))
                            return;
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        intent.putExtra("toUid", bean.getUid());//用户id
                        startActivity(intent);
                        getActivity().overridePendingTransition(0,0);//无切换效果
                        break;
                }
            }
        });
    }

    /**
     * 加入群聊后进入群聊页面
     */
    private void joinGroupRoom(String roomId) {
        // Posts room_id to joinRoom and starts GroupChatActivity with the groupId extra only on
        // code "0". A rejected join shows the server's message, and a network failure does
        // nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id",roomId);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object data) {}

            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(),BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                    intent.putExtra("groupId",roomId);//群组id
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(),baseBean.getMsg());
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/multichat.Room/joinRoom");
    }

    /**
     * Posts a new, empty UnReadMsgUpdateEvent; subscribers learn only that unread counts changed,
     * not by how much.
     */
    private void postUnreadUpdate() {
        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Linear scan that returns the first row whose uid equals the argument, or -1 when none does;
     * TextUtils.equals compares null uids without throwing.
     */
    private int indexOfUid(String uid) {
        for (int i = 0; i < friendGreetList.size(); i++) {
            if (TextUtils.equals(uid, friendGreetList.get(i).getUid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps only the digits of a count before parsing, so "99+" yields 99 and text with no digits
     * yields 0. The argument must not be null, since replaceAll is called on it directly.
     */
    private int parseMsgCount(String count) {
        String digits = count.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Stores the new sort or filter choice and reloads the first page with it. EventBus routes by
     * parameter type, so this overload and the SocketGroupInviteBean one receive different events
     * despite sharing a name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(PopupEvent  popupEvent) {
        this.popupEvent = popupEvent;
        reloadFirstPage();
    }

    /**
     * 与对方聊天邀请加入群聊刷新聊天列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(SocketGroupInviteBean socketGroupInviteBean) {
        // A group invite reloads the first page, so the new group appears in its server-given
        // place.
        reloadFirstPage();
    }

    /**
     * 与对方聊天
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCustomMessageRedPoint(SocketBaseBean<MessageSocketBean> mSocketBean) {
        //客服聊天页面打开时不处理
        if (CustomerServiceActivity.active) {
            // Nothing is updated while CustomerServiceActivity.active is true.
            return;
        } else {
            // friendMessage subscribes to the same event class, so EventBus calls both handlers
            // for every such post; friendMessage returns early for the customer service sender,
            // leaving that case to this method.
            MessageSocketBean messageSocketBean = mSocketBean.getData();
            String fromUid = messageSocketBean.getFromUser()
                                              .getUid();
            String customService = PrefsCache.getInstance().getString("customeService","");

            // Only messages from the stored customer service uid are handled, and they are always
            // written into row 0, so the list must be non-empty and that conversation is expected
            // to be first.
            if (customService.equals(fromUid)) {

                friendGreetList.get(0).setLast_msg(messageSocketBean.getData().getMsg());
                // The count is incremented as a number and stored back as text, so "5" becomes
                // "6".
                int msg_count = Integer.parseInt(friendGreetList.get(0).getMsg_count());
                msg_count++;
                friendGreetList.get(0).setMsg_count(String.valueOf(msg_count));

                // create_at arrives as text; it is parsed to a long and formatted with
                // DateUtils.formatRelativeTime before being stored on the row.
                String formatMinute = DateUtils.getInstance()
                                               .formatRelativeTime(Long.parseLong(messageSocketBean.getData()
                                                                                                   .getCreate_at()));

                friendGreetList.get(0).setCreate_at(formatMinute);

                friendGreetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 系统
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketSystemMessage(SystemMessageSocketBeanV2 messageSocketBeanV2) {
        // Updates every system-message row (type "5") with the formatted time, a preview text and
        // an incremented unread count, then redraws the list.
        String formatMinute = DateUtils.getInstance()
                                       .formatRelativeTime(Long.parseLong(messageSocketBeanV2.getData()
                                                                                             .getCreate_at()));

        // Default preview, kept when content is null or has no style_type.
        String editText = "暂无消息";

        if (messageSocketBeanV2.data.content != null) {
            if (!TextUtils.isEmpty(messageSocketBeanV2.data.content.getStyle_type())) {
                if (messageSocketBeanV2.data.content.getStyle_type()
                                                    .equals("0")) {
                    // For style "0", the content bean is serialized with fastjson and its
                    // "content" key is read back; if that is empty, sub_title and then title are
                    // used.
                    String contentJson = JSON.toJSONString(messageSocketBeanV2.data.content);
                    String text = JSONObject.parseObject(contentJson)
                                            .getString("content");

                    if (!TextUtils.isEmpty(text)) {
                        editText = text;
                    } else if (!TextUtils.isEmpty(messageSocketBeanV2.data.content.getSub_title())) {
                        editText = messageSocketBeanV2.data.content.getSub_title();
                    } else {
                        editText = messageSocketBeanV2.data.content.getTitle();
                    }
                } else {
                    // Any other style uses sub_title, falling back to title.
                    if (!TextUtils.isEmpty(messageSocketBeanV2.data.content.getSub_title())) {
                        editText = messageSocketBeanV2.data.content.getSub_title();
                    } else {
                        editText = messageSocketBeanV2.data.content.getTitle();
                    }
                }
            }
        }
        for (int i = 0; i < friendGreetList.size(); i++) {
            if (friendGreetList.get(i)
                               .getAddress_book_type()
                               .equals("5")) {//系统消息
                friendGreetList.get(i).setCreate_at(formatMinute);
                friendGreetList.get(i).setLast_msg(editText);

                int number = parseMsgCount(friendGreetList.get(i)
                                                             .getMsg_count());
                // The count is capped at "99+": "98" becomes "99", "99" becomes "99+", and "99+"
                // parses to 99 and so stays "99+".
                if (number + 1 > 99) {
                    friendGreetList.get(i).setMsg_count("99+");
                } else {
                    friendGreetList.get(i).setMsg_count(number + 1 + "");
                }
                friendGreetList.get(i).setMsg_count(friendGreetList.get(i).getMsg_count());
            }
        }
        friendGreetAdapter.notifyDataSetChanged();
    }

    /**
     * 聊天
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendMessage(SocketBaseBean<MessageSocketBean> mSocketBean) {
        // Applies a socket chat message to the list without a reload. Messages from the customer
        // service uid, and messages received while one of the two live-room screens is on top, are
        // ignored. Single chats match rows by nickname and group chats by room id, and an updated
        // row that is not pinned is moved just after the pinned rows; "multi_chat.remove" reloads
        // the first page.
        MessageSocketBean messageSocketBean = mSocketBean.getData();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        String uid = messageSocketBean.getFromUser()
                                      .getUid();
        if (customerServiceUid.equals(uid)) {//拦截客服消息
            return;
        } else {
            // The top screen is identified by the CTAG value from ActivityStack, compared
            // case-insensitively with the two live-room tags.
            String currentActivityTag = ActivityStack.getInstance()
                                                     .getFieldValue("CTAG");

            //直播间内不处理
            if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(currentActivityTag) || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(currentActivityTag)) {
                return;
            }

            //单聊
            if (mSocketBean.getType()
                           .equals("message.send")) {

                // Tip subtypes such as "addresstip" or "withdrawtip" do not change the
                // conversation list.
                if (mSocketBean.getData().getData().getType().equals("addresstip")
                        || mSocketBean.getData().getData().getType().equals("msgtip")
                        || mSocketBean.getData().getData().getType().equals("viptip")
                        || mSocketBean.getData().getData().getType().equals("cointip")
                        || mSocketBean.getData().getData().getType().equals("handtip")
                        || mSocketBean.getData().getData().getType().equals("photoauthtip")
                        || mSocketBean.getData().getData().getType().equals("withdrawtip")) {
                    return;
                }

                // Index where an updated or new row is placed: one past the last pinned row seen
                // so far, or 0 when no pinned row precedes it.
                int position = 0;

                for (int i = 0; i < friendGreetList.size(); i++) {
                    FriendGreetBean greetBaseBean = friendGreetList.get(i);
                    if ("1".equals(greetBaseBean.getIstop())) {
                        position = i + 1;
                    }
                    // Rows are matched by nickname, not uid, and only the first match is updated
                    // because the method returns afterwards.
                    if (fromUser.getNickname()
                                .equals(greetBaseBean.getNickname())) {//更新已有朋友(分组名字对象)
                        int number = Integer.valueOf(greetBaseBean.getMsg_count());

                        number = number + 1;

                        greetBaseBean.setMsg_count(String.valueOf(number));
                        greetBaseBean.setLast_msg(messageSocketBean.getData()
                                                                   .getMsg());
                        greetBaseBean.setCreate_at(messageSocketBean.getData()
                                                                    .getCreate_at());
                        greetBaseBean.setUpdate_at("刚刚");
                        greetBaseBean.setHeat("0");
                        greetBaseBean.setCity("");
                        // Level, VIP flags and uid are also overwritten with the sender's values,
                        // so a matched row becomes a type "3" chat row for this sender.
                        greetBaseBean.setAddress_book_type("3");

                        greetBaseBean.setLevel(fromUser.getLevel());
                        greetBaseBean.setIs_svip(fromUser.getIs_svip());
                        greetBaseBean.setIs_vip(fromUser.getIs_vip());
                        greetBaseBean.setUid(fromUser.getUid());

                        // Pinned rows stay where they are and only redraw; other rows are moved.
                        if (greetBaseBean.getIstop()
                                         .equals("1")) {
                            friendGreetAdapter.setData(i, greetBaseBean);
                            friendGreetAdapter.notifyItemChanged(position);
                        } else {
                            friendGreetAdapter.setData(i, greetBaseBean);
                            // remove(i) returns the row, and add reinserts it at position. Because
                            // position only counts pinned rows before i and this row is not
                            // pinned, position is at most i, so the removal does not shift the
                            // target. Example: pinned A, pinned B, C, D with a message from D
                            // gives A, B, D, C.
                            friendGreetList.add(position, friendGreetList.remove(i));//将当前消息移到置顶项之后
                            friendGreetAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                        return;
                    }

                }

                //不是自己发的消息才新增会话
                if (!fromUser.getUid()
                             .equals(UserPrefs.getInstance()
                                              .getString("user_uid",""))) {

                    //更新没有的朋友(分组名字对象)
                    FriendGreetBean greetBaseBean = new FriendGreetBean();
                    // Reaching here means no row matched, and the loop has left position just
                    // after the last pinned row; for example, pinned A followed by B gives A, new,
                    // B. Messages whose sender uid equals the logged-in user_uid create no row.
                    greetBaseBean.setMsg_count("1");
                    greetBaseBean.setLast_msg(messageSocketBean.getData()
                                                               .getMsg());
                    greetBaseBean.setCreate_at(messageSocketBean.getData()
                                                                .getCreate_at());
                    greetBaseBean.setUpdate_at("刚刚");
                    greetBaseBean.setHeat("0");
                    greetBaseBean.setCity("");
                    greetBaseBean.setAvatar(fromUser.getAvatar());
                    greetBaseBean.setNickname(fromUser.getNickname());
                    greetBaseBean.setLevel(fromUser.getLevel());
                    greetBaseBean.setSex(fromUser.getSex());
                    greetBaseBean.setUid(fromUser.getUid());
                    greetBaseBean.setIs_svip(fromUser.getIs_svip());
                    greetBaseBean.setIs_vip(fromUser.getIs_vip());
                    greetBaseBean.setAddress_book_type("3");
                    greetBaseBean.setIstop("0");
                    greetBaseBean.setUser_type("2");

                    // addData inserts the row into the adapter at position, and updateEmptyView
                    // then rechecks the placeholder.
                    friendGreetAdapter.addData(position, greetBaseBean);
                    updateEmptyView();
                }
            } else if (mSocketBean.getType()
                                  .equals("multi_chat.send")) {//群聊发消息
                // Group messages follow the same placement rule as single chats, but rows are
                // matched by room id.
                int position = 0;

                for (int i = 0; i < friendGreetList.size(); i++) {
                    FriendGreetBean greetBaseBean = friendGreetList.get(i);
                    if ("1".equals(greetBaseBean.getIstop())) {
                        position = i + 1;
                    }

                    if (messageSocketBean.getFromRoomId()
                                         .equals(greetBaseBean.getRoom_id())) {
                        int number = Integer.valueOf(greetBaseBean.getMsg_count());

                        number = number + 1;

                        greetBaseBean.setMsg_count(String.valueOf(number));
                        // The preview is prefixed with the sender's nickname and a colon, for
                        // example "nick:hello".
                        greetBaseBean.setLast_msg(fromUser.getNickname() + ":" + messageSocketBean.getData()
                                                                                                  .getMsg());
                        greetBaseBean.setCreate_at(messageSocketBean.getData()
                                                                    .getCreate_at());
                        greetBaseBean.setUpdate_at("刚刚");
                        greetBaseBean.setAddress_book_type("4");

                        if (greetBaseBean.getIstop()
                                         .equals("1")) {
                            friendGreetAdapter.setData(i, greetBaseBean);
                            friendGreetAdapter.notifyItemChanged(i);
                        } else {
                            friendGreetAdapter.setData(i, greetBaseBean);
                            // Same move as for single chats; unlike that branch, the loop does not
                            // return, so scanning continues after a match.
                            friendGreetList.add(position, friendGreetList.remove(i));//将当前消息移到置顶项之后
                            friendGreetAdapter.notifyDataSetChanged();
                        }
                    }
                }

            } else if (mSocketBean.getType()
                                  .equals("multi_chat.remove")) {//移除群聊重新刷新

                // A group removal is not patched locally; the first page is refetched.
                reloadFirstPage();
            }
        }
    }

    /**
     * 聊天、清空已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAllReadMessage(ReadMessage readMessage) {
        // Handles ReadMessage events, including the ones this class posts itself. For each row
        // whose uid matches, "clear_chat_record" sets the count to "0", "delete_chat_people"
        // changes nothing, and any other clear type also ends with the count at "0". The event's
        // uid must not be null, since equals is called on it.
        int number = readMessage.getNumber();//需要扣减的未读数
        String uid = readMessage.getUid();//当前用户uid
        String clearType = readMessage.getClearType();// 清空类型

        for (int i = 0; i < friendGreetList.size(); i++) {
            FriendGreetBean friendGreetBean = friendGreetList.get(i);
            if (uid.equals(friendGreetBean.getUid())) {

                if ("clear_chat_record".equals(clearType)) {//清空消息
                    friendGreetBean.setMsg_count("0");
                    friendGreetAdapter.setData(i, friendGreetBean);
                } else if ("delete_chat_people".equals(clearType)) {//删除

                } else {
                    if (uid.equals(friendGreetBean.getUid())) {
                        friendGreetBean.setMsg_count("" + ((Integer.parseInt(friendGreetBean.getMsg_count())) - number));
                    }
                    friendGreetBean.setMsg_count("0");
                }
            }
        }
        // After the loop, the list is redrawn, the placeholder rechecked and an
        // UnReadMsgUpdateEvent posted, whether or not any row matched.
        friendGreetAdapter.notifyDataSetChanged();
        updateEmptyView();
        postUnreadUpdate();
    }

    /**
     * Starts a first-page reload: touches are locked, loadType becomes 1 so the list is replaced,
     * and both cursors go back to "0" before the header and list requests run in parallel. Called
     * from onResume, pull-to-refresh, successful pin, group-clear and delete-all requests, sort
     * choices, group invites and group removals.
     */
    private void reloadFirstPage() {
        touchLocked = true;
        loadType = 1;
        requestId = "0";
        lastRequestId = "0";
        loadRecentVisitors();
        loadContactList();
    }

    /**
     * Unlocks touches, sets loadType to 2 so new rows are appended, and requests only the list
     * page after lastRequestId; the header is not refetched.
     */
    private void loadMore() {
        touchLocked = false;
        loadType = 2;//加载更多

        loadContactList();
    }

    /**
     * Unlocks touches, then closes the spinner that matches loadType. A pull-to-refresh spinner
     * closes after a 1000 ms delay, a load-more spinner closes at once, and a loadType of 0 closes
     * neither.
     */
    private void finishRefresh() {
        touchLocked = false;

        if (1 == loadType ) {//下拉刷新
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadType) {//加载更多
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no handler runs after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
