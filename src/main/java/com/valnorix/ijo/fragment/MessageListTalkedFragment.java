/*
 * Shows the user's list of past conversations (one-to-one chats, group rooms and other entry
 * types), loaded page by page from "api/user.addressbook/chatted" and kept current by EventBus
 * events. refreshData and loadMoreData set the paging state (pageIndex, the requestId cursor and
 * the loading flag), requestChattedList reads it, and finishRefresh clears it when the reply
 * arrives. friendGreetList is shared by the adapter, the swipe menu, the click handlers and the
 * event subscribers, which all address rows by their index in it. Swipe-menu actions call a server
 * endpoint and, on success, either reload the list or patch one row and post ReadMessage or
 * UnReadMsgUpdateEvent for other listeners.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendListAdapter2;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FriendGreetBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.PopupEvent;
import com.valnorix.ijo.bean.ReadMessage;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.SocketGroupInviteBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserBaseBean;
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

import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.LookAndBeLookActivity;
import swb.ijp.chat.CustomerServiceActivity;
import swb.ijp.chat.CustomerServiceActivity2;
import swb.ijp.chat.GroupChatActivity;

import app.ui.DialogHelper;

public class MessageListTalkedFragment extends BaseFragment2 {

    /**
     * Only stored here; each call to setUserVisible also reloads the first page, whatever value it
     * is given.
     */
    private boolean userVisible;
    private DialogHelper popupHelper;
    @BindView(R.id.recycler_view_two)
    SwipeMenuRecyclerView greeterRv;
    private PopupEvent popupEvent;

    private FriendListAdapter2 adapter;
    /**
     * Read once in initData from the "customeService" preference; friendMessage calls equals on
     * it, so it must be set before any socket event arrives.
     */
    private String customerServiceUid;
    @BindView(R.id.img_video_no_data)
    ImageView img_no_data;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing rows for the adapter, which is built over this same list; every handler below looks
     * rows up by index in this list.
     */
    private List<FriendGreetBean> friendGreetList=new ArrayList<>();
    /**
     * 1 means the pending request is a refresh and 2 means a load-more; finishRefresh uses it to
     * pick which refresh-layout animation to end. At 0 (before any request) finishRefresh ends
     * neither.
     */
    int pageIndex = 0;
    private JsonParser gson = new JsonParser();
    /**
     * Rows asked for per request, sent as "_rows".
     */
    private String pageSize = "20";
    private String pageAnchor = "0";
    /**
     * Paging cursor sent as "_request_id": "0" asks for the first page, and after each successful
     * load it holds the _request_id of the last row received, so a load-more continues after that
     * row.
     */
    private String requestId = "0";
    /**
     * Set only by refreshData and cleared by finishRefresh or loadMoreData; while true, the touch
     * listener swallows touches on the list.
     */
    private boolean loading = false;

    public void setUserVisible(boolean isVisible) {
        this.userVisible = isVisible;
        refreshData();
    }

    @Override
    protected View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_message_list_talked, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
    }

    /**
     * Order matters: the adapter must exist before listeners are attached to it, and registration
     * comes last so no event handler runs against a null adapter or service uid.
     */
    @Override
    protected void initData() {
        popupHelper = new DialogHelper(getActivity());
        customerServiceUid = PrefsCache.getInstance().getString("customeService", "");
        initRecyclerView();
        initListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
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
     * A sort choice from the popup is kept and applied to every later request, so reloading from
     * the first page is needed to show the list in the new order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(PopupEvent e) {
        this.popupEvent = e;
        refreshData();
    }

    /**
     * Builds the request from the paging fields plus the optional sort choice and fills
     * friendGreetList from the reply; it never resets the cursor itself, which refreshData and
     * loadMoreData do first.
     */
    private void requestChattedList() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("_request_id", requestId);
        map.put("_rows", pageSize);

        // Each popup tag sets either "sort" (time 1, heat 2) or "type" (reply 1, replied-to 2); an
        // unknown tag or no popup yet adds neither key.
        if (popupEvent != null) {
            switch (popupEvent.getPOPUP_SELECT_TAG()) {
                case "message_sort_time_tag":
                    map.put("sort", 1);
                    break;
                case "message_sort_heat_tag":
                    map.put("sort", 2);
                    break;
                case "message_sort_replay_tag":
                    map.put("type", 1);
                    break;
                case "message_sort_replay_to_tag":
                    map.put("type", 2);
                    break;
                default:
                    break;
            }

        }
        // Captured when the request is sent, so the decision to clear the list depends on the mode
        // at send time rather than on pageIndex when the reply comes back.
        final boolean refreshing = pageIndex == 1;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // Ending the animation also clears the loading flag, so the list accepts touches
                // again after a failed request.
                finishRefresh();
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object result) {
                finishRefresh();
                Type type = new TypeToken<BaseListBean<FriendGreetBean>>() {
                }.getType();
                BaseListBean<FriendGreetBean> baseListBean = gson.fromJson((String) result, type);
                // The server signals success with code "0"; any other code shows its message and
                // leaves the list unchanged.
                if ("0".equals(baseListBean.getCode())) {
                    // Only a first-page reply replaces the list; a load-more appends to it.
                    if (refreshing) {
                        friendGreetList.clear();
                    }

                    List<FriendGreetBean> list = baseListBean.getData().getList();
                    if (list!=null&&list.size()>0) {
                        for (int i=0;i<list.size();i++){
                            FriendGreetBean friendGreetBean=list.get(i);
                            // Each loaded row gets its own badge view; deleteFriendChat later
                            // hides it through the row's badge field.
                            friendGreetBean.setBadge(new QBadgeView(getActivity()));
                            friendGreetList.add(friendGreetBean);
                            // The last row of the page becomes the cursor. Example: a page ending
                            // with a row whose _request_id is "57" makes the next load-more send
                            // "_request_id" = "57".
                            if (i==list.size()-1){
                                requestId =friendGreetBean.get_request_id();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                }
                // Runs for error codes too, so the placeholder image reflects whatever the list
                // now holds.
                updateEmptyView();
            }
        }, "post", map, "api/user.addressbook/chatted");
    }

    /**
     * Shows the no-data image when the adapter holds no rows and hides it otherwise; the null
     * check covers calls made before initRecyclerView has built the adapter.
     */
    private void updateEmptyView() {
        if (adapter!=null&&adapter.getData().size() == 0){
            System.out.println("聊过--------------没数据>"+friendGreetList.size());
            img_no_data.setVisibility(View.VISIBLE);
        }else {
            System.out.println("聊过--------------有数据>"+friendGreetList.size());
            img_no_data.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        //设置菜单创建器
        greeterRv.setSwipeMenuCreator(menuCreator);
        //设置菜单Item点击响应
        greeterRv.setSwipeMenuItemClickListener(menuItemClickListener);
        //设置布局管理器
        greeterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FriendListAdapter2(friendGreetList, getActivity());
        greeterRv.setAdapter(adapter);
    }

    /**
     * The view type the adapter reports for a row picks its right-swipe menu: types 0 and 2 offer
     * pin, types 1 and 22 offer unpin on the wider dp_92 item, and only 0 and 1 add a third delete
     * item. Any other type gets no menu. Item positions must match menuItemClickListener: 0
     * toggles pinning, 1 clears, 2 deletes.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int wideWidth = getResources().getDimensionPixelSize(R.dimen.dp_92);
            int width = getResources().getDimensionPixelSize(R.dimen.dp_61);
            if (viewType == 0) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(width).setHeight(-1));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity()).setBackgroundColor(-7829368)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(width).setHeight(-1));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                        .setTextSize(15).setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(width).setHeight(-1));
            } else if (viewType == 1) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("取消置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(wideWidth).setHeight(-1));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity()).setBackgroundColor(-7829368)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(width).setHeight(-1));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                        .setTextSize(15).setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(width).setHeight(-1));
            } else if (viewType == 2) {
                // Types 2 and 22 stop after the clear item, so a swipe on them can never produce
                // menu position 2.
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(width).setHeight(-1));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity()).setBackgroundColor(-7829368)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(width).setHeight(-1));
            } else if (viewType == 22) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("取消置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(wideWidth).setHeight(-1));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity()).setBackgroundColor(-7829368)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15).setWidth(width).setHeight(-1));
            }
        }
    };
    //清空群聊记录
    private void clearRoomChat(String roomId) {
        // Clears a group room's history on the server, then reloads the whole list from the first
        // page to show the result; a failed request does nothing.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("room_id", roomId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    refreshData();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/multichat.Message/clearChat");
    }

    //群聊置顶
    private void editRoomTop(String roomId,String isTop) {
        // Sends the new pin state ("1" pinned, "0" not) for a room and reloads the list so the
        // server's ordering, with pinned rows first, is shown.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("room_id", roomId);
        map.put("istop",isTop);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    refreshData();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/multichat.Message/editMemberUser");
    }

    //个人单聊置顶
    private void setFriendTop(String status, String toUid) {
        // Friend counterpart of editRoomTop: "status" carries the new pin state and the list is
        // reloaded on success.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("status", status);
        map.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    refreshData();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/User.Addressbook/settop");
    }

    //个人单聊清空消息
    private void clearFriendMessage(String toUid,int position) {
        // On success, resets the row in place instead of reloading; the row is found again by uid
        // because the list may have changed since the swipe.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // This fragment is also subscribed to ReadMessage, so receiveAllReadMessage
                    // runs for this event as well and sets the row's count to "0"; other
                    // subscribers can use it to clear their own copy of the chat.
                    ReadMessage friendMessage = new ReadMessage();
                    friendMessage.setUid(toUid);
                    friendMessage.setClearType("clear_chat_record");
                    EventBus.getDefault().post(friendMessage);

                    // A uid no longer in the list gives -1 and the local update is skipped.
                    int index = indexOfUid(toUid);
                    if (index >= 0) {
                        FriendGreetBean friendGreetBean = adapter.getData().get(index);
                        friendGreetBean.setUpdate_at("");
                        friendGreetBean.setLast_msg("");
                        friendGreetBean.setMsg_count("0");
                        adapter.setData(index, friendGreetBean);
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/user.Addressbook/clearMessage");
    }

    //删除聊过的好友
    private void deleteFriendChat(String toUid,int position) {
        // On success removes the row locally and reports its unread count so listeners can
        // subtract it from their totals.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ReadMessage friendMessage = new ReadMessage();
                    friendMessage.setType("chat_people");
                    int index = indexOfUid(toUid);
                    if (index >= 0) {
                        // Hides the row's badge before the row is removed from the list.
                        friendGreetList.get(index).badge.hide(false);
                        // The number carried by the event is the row's unread count, e.g.
                        // msg_count "4" sends 4; it stays at its default when the uid is not
                        // found. A non-numeric count makes parseInt throw.
                        friendMessage.setNumber(Integer.parseInt(friendGreetList.get(index).msg_count));
                    }
                    friendMessage.setUid(toUid);
                    friendMessage.setClearType("delete_chat_people");
                    EventBus.getDefault().post(friendMessage);
                    postUnreadUpdate();

                    // The row is removed only after the events are posted, since the index and
                    // count above are read from it.
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/user.addressbook/delChatted");
    }

    /**
     * 刷新期间拦截列表触摸，以免数据混乱
     */
    private void initListeners() {
        // loading is true from refreshData until the reply reaches finishRefresh; returning true
        // consumes the touch so the list cannot be scrolled or swiped in that window.
        greeterRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (loading) {
                    return true;
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        // address_book_type picks the screen: "1" and "2" open fixed activities, "3" opens a
        // one-to-one chat and "4" first joins the group room on the server. Any exception, such as
        // a null type, is caught and printed so the tap is ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    if (friendGreetList!=null&&friendGreetList.size()>0){
                        FriendGreetBean bean1 = friendGreetList.get(position);
                            String toUid=bean1.getUid();
                        if (bean1.getAddress_book_type().equals("1")){
                            startActivity(new Intent(getActivity(), CustomerServiceActivity2.class));
                        }else if (bean1.getAddress_book_type().equals("2")){
                            startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
                        }else if (bean1.getAddress_book_type().equals("3")){
                            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                            String toUserName = bean1.getNickname();
                            String from = bean1.msg_count;
                            intent.putExtra("toUid", toUid);
                            intent.putExtra("to_nickname", toUserName);
                            // The unread count is zeroed locally before leaving, so the row shows
                            // no badge on return even before the list reloads.
                            bean1.setMsg_count("0");
                            adapter.setData(position, bean1);
                            adapter.notifyItemChanged(position);
                            startActivity(intent);
                            // Zero resources for both animations, so the chat screen appears
                            // without a transition.
                            getActivity().overridePendingTransition(0,0);
                        }else if (bean1.getAddress_book_type().equals("4")){
                            String roomId=bean1.getRoom_id();
                            joinGroupRoom(roomId);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    //进入群聊
    private void joinGroupRoom(String roomId) {
        // The group screen is opened only if the join call succeeds with code "0"; otherwise the
        // server's message is shown and nothing opens.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("room_id", roomId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                    intent.putExtra("groupId", roomId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/multichat.Room/joinRoom");
    }

    /**
     * Linear search by uid with TextUtils.equals, so a null uid matches a row whose uid is also
     * null; -1 when no row matches.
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
     * Posts an empty event; subscribers elsewhere recompute their unread totals in response.
     */
    private void postUnreadUpdate(){
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }
    
    /**
     * A group invite arriving over the socket can add a room to the list, so the first page is
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(SocketGroupInviteBean e) {
        refreshData();
    }

    /**
     * EventBus matches on the raw event class, so this handler and friendMessage both receive
     * every SocketBaseBean that is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCustomMessageRedPoint(SocketBaseBean<MessageSocketBean> customerMsgBean) {
        // Skipped while the customer service screen is open; only messages from the stored service
        // uid are handled here.
        if(!CustomerServiceActivity.active){
            MessageSocketBean socketBean = customerMsgBean.getData();
            String customerUid = socketBean.getFromUser().getUid();
            if(PrefsCache.getInstance().getString("customeService","").equals(customerUid)){
                // Assumes the service conversation is row 0 and that the list is not empty; an
                // empty list makes get(0) throw.
                friendGreetList.get(0).setLast_msg(socketBean.getData().getMsg());
                
                int msgCount =Integer.parseInt(friendGreetList.get(0).getMsg_count())+1;
                friendGreetList.get(0).setMsg_count(String.valueOf(msgCount));
                
                
                //更新时间
                String timeShowString = DateUtils.getInstance().formatRelativeTime(Long.parseLong(socketBean.getData().getCreate_at()));
                // The raw create_at is parsed as a long and stored as display text. A non-numeric
                // value makes parseLong throw.
                friendGreetList.get(0).setCreate_at(timeShowString);
                
                
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles three socket event kinds: "message.send" updates or adds a one-to-one row,
     * "multi_chat.send" updates a group row, and "multi_chat.remove" reloads the list. Other kinds
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendMessage(SocketBaseBean<MessageSocketBean> friendMsgBean) {
        System.out.println("yyyyyyyyyyyy");
        MessageSocketBean socketBean = friendMsgBean.getData();
        UserBaseBean fromUser = socketBean.getFromUser();
        String uid = socketBean.getFromUser().getUid();
        // The service conversation is left to showCustomMessageRedPoint, so it is not counted
        // twice.
        if(customerServiceUid.equals(uid)){
            return;
        }
        if(friendMsgBean.getType().equals("message.send")){

            if(friendMsgBean.getData().getData().getType().equals("addresstip")){
                return;
            }
            System.out.println("聊过------------->" + friendMsgBean.getData().getData().getIsChatted());
            // isChatted is read as a flag: an empty value or anything other than "1" means the
            // sender has not chatted with the user, and such a message never enters this list.
            boolean isStranger = TextUtils.isEmpty(friendMsgBean.getData().getData().getIsChatted());
            if(isStranger){
                 return;
            }else {
                boolean isChatted = !TextUtils.equals(friendMsgBean.getData().getData().getIsChatted(),"1");
                if(isChatted){ 
                    return;
                }
            }

            //列表中已有该用户则更新最新消息并移到置顶项之后，没有则新增到列表
            int topCount = 0;
            // topCount ends up one past the last pinned row seen so far. Example: rows [pinned A,
            // pinned B, C, D] with a message from D give topCount 2 at i = 3, so D moves from
            // index 3 to index 2.
            for (int i =0;i<friendGreetList.size();i++) {
                FriendGreetBean fb=friendGreetList.get(i);
                if("1".equals(fb.getIstop())){
                    topCount = i+1;
                }
                if(fromUser.getUid().equals(fb.getUid())){
                    int currentCount = Integer.valueOf(fb.getMsg_count()).intValue();
                    fb.setMsg_count(String.valueOf(currentCount+1));
                    fb.setLast_msg(socketBean.getData().getMsg());
                    fb.setCreate_at(socketBean.getData().getCreate_at());
                    fb.setLevel(fromUser.getLevel());
                    fb.setIs_svip(fromUser.getIs_svip());
                    fb.setIs_vip(fromUser.getIs_vip());
                    fb.setUpdate_at("刚刚");
                    fb.setOnlineStatus("1");
                    fb.setAddress_book_type("3");
                    
                    // A pinned row keeps its place and is only redrawn; an unpinned row is moved
                    // to the first slot after the pinned rows.
                    if(fb.getIstop().equals("1")){
                        //排序不变，只做刷新
                        adapter.setData(i, fb);
                        adapter.notifyItemChanged(i);
                    }else{
                        adapter.setData(i, fb);
                        // Removing at i and inserting at topCount is a valid move because topCount
                        // never exceeds i.
                        friendGreetList.add(topCount, friendGreetList.remove(i));
                        adapter.notifyDataSetChanged();
                    }
                    updateEmptyView();
                    return;
                }
            }
            // Reached only when the sender has no row; system tip messages never create a new row.
            if(friendMsgBean.getData().getData().getType().equals("addresstip") || friendMsgBean.getData().getData().getType().equals("viptip") || friendMsgBean.getData().getData().getType().equals("cointip")){
                return;
            }else{
                // A message whose sender is the logged-in user does not create a row of its own.
                if(fromUser.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))){
                    return;
                }
                // New rows start unpinned with one unread message; unlike loaded rows they get no
                // badge view here.
                FriendGreetBean friendInfoBean = new FriendGreetBean();
                friendInfoBean.setUid(fromUser.getUid());
                friendInfoBean.setMsg_count("1");
                friendInfoBean.setLast_msg(socketBean.getData().getMsg());
                friendInfoBean.setCreate_at(socketBean.getData().getCreate_at());
                friendInfoBean.setUpdate_at("刚刚");
                friendInfoBean.setAvatar(fromUser.getAvatar());
                friendInfoBean.setNickname(fromUser.getNickname());
                friendInfoBean.setLevel(fromUser.getLevel());
                friendInfoBean.setIs_svip(fromUser.getIs_svip());
                friendInfoBean.setIs_vip(fromUser.getIs_vip());
                friendInfoBean.setSex(fromUser.getSex());
                friendInfoBean.setAddress_book_type("3");
                friendInfoBean.setIstop("0");
                friendInfoBean.setUser_type("2");
                // After a full pass topCount is one past the last pinned row, so the new
                // conversation lands at the top of the unpinned rows.
                adapter.addData(topCount, friendInfoBean);
                updateEmptyView();
            }
        }else if(friendMsgBean.getType().equals("multi_chat.send")){
            //进来群信息了
            int topCount = 0;
            // Same reordering as the one-to-one case, matched on room id; the loop keeps scanning
            // after a match instead of returning.
            for (int i =0;i<friendGreetList.size();i++){
                FriendGreetBean bean=friendGreetList.get(i);
                if("1".equals(bean.getIstop())){
                    topCount = i+1;
                }
                if(socketBean.getFromRoomId().equals(bean.getRoom_id())){
                    int currentCount = Integer.valueOf(bean.getMsg_count()).intValue();
                    bean.setMsg_count(String.valueOf(currentCount+1));
                    // Group previews prefix the sender's nickname, e.g. "Ann:hello".
                    bean.setLast_msg(socketBean.getFromUser().getNickname() +":"+ socketBean.getData().getMsg());
                    bean.setCreate_at(socketBean.getData().getCreate_at());
                    bean.setUpdate_at("刚刚");
                    bean.setAddress_book_type("4");

                    if(bean.getIstop().equals("1")){
                        //排序不变，做数据刷新
                        adapter.setData(i, bean);
                        adapter.notifyItemChanged(i);
                    }else{
                        adapter.setData(i, bean);
                        friendGreetList.add(topCount, friendGreetList.remove(i));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }else if(friendMsgBean.getType().equals("multi_chat.remove")){
            //踢出群
            refreshData();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAllReadMessage(ReadMessage readMessage) {
        // Brings a row's unread count in line after messages are read or cleared elsewhere; the
        // uid must be non-null since equals is called on it.
        int count = readMessage.getNumber();
        String uid = readMessage.getUid();
        String clearType = readMessage.getClearType();
        for(int i =0;i<friendGreetList.size();i++){
            FriendGreetBean friendGreetBean = friendGreetList.get(i);
            if(uid.equals(friendGreetBean.getUid())){
                // A cleared record zeroes the count; a deleted conversation is left to
                // deleteFriendChat, which removes the row itself.
                if("clear_chat_record".equals(clearType)){
                    friendGreetBean.setMsg_count("0");
                    adapter.setData(i, friendGreetBean);
                    continue;
                }else if("delete_chat_people".equals(clearType)){
                    continue;
                }

                if(uid.equals(friendGreetBean.getUid())){
                    // For any other clear type the count is reduced by the read number and then
                    // set to "0", so the row always ends at "0". Example: count "5" and number 2
                    // give "3", then "0".
                    friendGreetBean.setMsg_count("" + (Integer.parseInt(friendGreetBean.getMsg_count())-count));
                }
                friendGreetBean.setMsg_count("0");
            }
        }
        // Runs even when no row matched, so the empty view and other unread listeners are
        // refreshed on every ReadMessage.
        adapter.notifyDataSetChanged();
        updateEmptyView();
        postUnreadUpdate();
    }
    
    
    /**
     * Starts a first-page load: the cursor goes back to "0", the next reply replaces the list, and
     * touches are blocked until it arrives.
     */
    private void refreshData() {
        loading = true;
        pageIndex = 1;
        requestId = "0";
        pageAnchor = "0";
        requestChattedList();
    }

    /**
     * Keeps the cursor from the last load so the server returns the rows after it, and leaves
     * touches unblocked.
     */
    private void loadMoreData() {
        loading = false;
        pageIndex = 2;
        requestChattedList();
    }

    /**
     * Called by both request callbacks before the reply is handled, so the refresh layout never
     * stays stuck in its busy state.
     */
    private void finishRefresh() {
        loading = false;
        // The first-page case passes 1000 as the delay before the refresh header closes.
        if (1 == pageIndex) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == pageIndex) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 菜单点击监听。
     */
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        // menuPosition follows the order of items added in menuCreator. Group rows ("4") treat 0
        // as pin toggle and 1 as clear. Other rows treat 0 as pin toggle, 1 as clear messages and
        // 2 as delete.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 关闭侧滑菜单
            menuBridge.closeMenu();
            // 条目在列表中的位置
            int position = menuBridge.getAdapterPosition();
            // 菜单项在条目菜单中的位置
            int menuPosition = menuBridge.getPosition();
            // getAdapterPosition returns -1 when the row is no longer bound, so such taps are
            // ignored.
            if (friendGreetList != null && friendGreetList.size() > 0 && position != -1) {
                FriendGreetBean bean = friendGreetList.get(position);
                String toUid = bean.getUid();
                if (bean.getAddress_book_type().equals("4")) {
                    if (menuPosition == 0) {
                        // Only an exact "0" counts as unpinned; any other value, null included,
                        // sends "0" to unpin.
                        if (TextUtils.equals(bean.getIstop(), "0")) {
                            editRoomTop(bean.getRoom_id(), "1");
                        } else {
                            editRoomTop(bean.getRoom_id(), "0");
                        }
                    } else if (1 == menuPosition) {
                        clearRoomChat(bean.getRoom_id());
                    }
                } else if (1 == menuPosition) {
                    // Position is passed along, but the callbacks find the row again by uid when
                    // the reply comes back.
                    clearFriendMessage(toUid, position);
                } else if (2 == menuPosition) {
                    deleteFriendChat(toUid, position);
                } else if (menuPosition == 0) {
                    if (TextUtils.equals(bean.getIstop(), "0")) {
                        setFriendTop("1", toUid);
                    } else {
                        setFriendTop("0", toUid);
                    }
                }
            }
        }
    };

    /**
     * Pairs with the register call in initData so the destroyed fragment gets no further events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
