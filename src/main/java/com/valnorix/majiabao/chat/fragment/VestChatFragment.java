/*
 * Shows a paged list of greeting conversations from api/User.Addressbook/lists in a swipe-menu
 * RecyclerView inside a SmartRefreshLayout, with pull to refresh, load more, per-row delete and a
 * clear-all action. initView binds the views and the button handlers, then initData builds the
 * list, its listeners and the first request, and onResume reloads the list. refreshType and
 * requestId hold the paging state: refresh sets type 1 and cursor "0", loadMore sets type 2 and
 * keeps the cursor, and each response replaces or appends rows and moves requestId to the last
 * row's _request_id. The delete actions post to del or delall.
 */
package com.valnorix.majiabao.chat.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.majiabao.chat.R;
import com.valnorix.majiabao.chat.adapter.XlGreetListAdapter;
import com.valnorix.majiabao.chat.bean.FriendGreetBean;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.common.socket.bean.SystemMessageBean;
import com.valnorix.majiabao.common.view.VestBaseDialog;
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
import java.util.Objects;

public class VestChatFragment extends BaseFragment {


    SwipeMenuRecyclerView greeterRv;
    /**
     * The list handed to the adapter when it is built; refresh clears it before each reload.
     */
    private List<FriendGreetBean> greetList = new ArrayList<>();
    private XlGreetListAdapter greetRvAdapter;
    SmartRefreshLayout refreshLayout;
    /**
     * 0 for the first load from initData, 1 for refresh, 2 for load more; it decides whether
     * results replace or append and which finish call runs.
     */
    int refreshType = 0;
    private View emptyView;
    private JsonParser gson = new JsonParser();
    /**
     * Sent as _rows, the page size asked for on each call.
     */
    private String pageNum = "20";
    RelativeLayout titleBarAsFragment;
    /**
     * Paging cursor sent as _request_id: "0" asks for the first page, and after that it holds the
     * _request_id of the last row received.
     */
    private String requestId = "0";
    private boolean mIsRefreshing = false;
    /**
     * Sent as the list type and also used by initEmptyView to choose the tip text.
     */
    private String type = "2";
    private TextView tvTips;
    private List<SystemMessageBean> systemList = new ArrayList<>();
    private VestBaseDialog baseDialog;
    RelativeLayout rlCustomService;

    ImageView ivCustom;
    private RelativeLayout rlNoData;
    private String myUid;



    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_chat_vest, null);

        baseDialog = new VestBaseDialog(getActivity());
        titleBarAsFragment = (RelativeLayout) view.findViewById(R.id.title_bar_as_frament);
        rlCustomService = (RelativeLayout) view.findViewById(R.id.rl_custom_service);
        ivCustom = (ImageView) view.findViewById(R.id.iv_custom);
        ivCustom.setVisibility(View.VISIBLE);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        // Starts the customer-service activity by class name within this app's package;
        // requireNonNull throws if the fragment has no activity.
        rlCustomService.setOnClickListener(v-> {

                //打开在线客服
                ComponentName componentName = new ComponentName(Objects.requireNonNull(getActivity()) , "swb.ijp.ab.JR");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                startActivity(intent);

        });

        // The clear-all icon opens a bottom dialog with argument 5; its confirm callback posts
        // delall and then closes the dialog.
        ivCustom.setOnClickListener(v-> baseDialog.showBottomDialog(5, dialogView -> {
            deletGreetPeople();
            baseDialog.dismissDialog();
        }));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        greeterRv = (SwipeMenuRecyclerView) view.findViewById(R.id.greeter_rv);
        return view;
    }

    @Override
    protected void initData() {
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        // Order matters: initRecycleview creates greetRvAdapter, which initListener and the
        // request callback both use.
        initEmptyView();
        initRecycleview();
        initListener();
        initRequstGreetsMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, on top of the request initData makes.
        refresh();
    }

    private void initRequstGreetsMessage() {

        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("_request_id",  requestId);
        map.put("_rows",  pageNum);

        // Captures the mode for this request because another refresh or load more can change the
        // field before the response arrives.
        final int requestType = refreshType;
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                // finishRefresh reads the current refreshType, not the captured value.
                finishRefresh();
                Type type = new TypeToken<BaseListBean<FriendGreetBean>>() {
                }.getType();

                // The response is cast to String before parsing, so a response of any other type
                // throws ClassCastException here.
                BaseListBean<FriendGreetBean> baseListBean = gson.fromJson((String) response, type);
                String code = baseListBean.getCode();
                if ("0".equals(code)) {
                    List<FriendGreetBean> msgList = baseListBean.getData().getList();
                    // Load more with a non-null list appends; any other case replaces the data, so
                    // a null list on load more clears the rows.
                    if (requestType == 2 && msgList != null) greetRvAdapter.addData(msgList); else greetRvAdapter.setNewData(msgList);
                    // The cursor moves only when rows arrived; an empty page leaves requestId
                    // unchanged, so the next load more asks from the same place.
                    if (msgList != null && msgList.size() > 0) requestId = msgList.get(msgList.size() - 1).get_request_id();
                    // With no rows, the no-data layout is shown and both the list and the
                    // clear-all icon are hidden.
                    if (greetRvAdapter.getData().isEmpty()){
                        rlNoData.setVisibility(View.VISIBLE);
                        greeterRv.setVisibility(View.GONE);
                        ivCustom.setVisibility(View.INVISIBLE);
                    }else {
                        rlNoData.setVisibility(View.GONE);
                        greeterRv.setVisibility(View.VISIBLE);
                        ivCustom.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), baseListBean.getMsg(), Toast.LENGTH_LONG).show();
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object response) {
                finishRefresh();
                setEmptyView();
            }
        }, "post", map, "api/User.Addressbook/lists");


    }

    private void initRecycleview() {
       
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                getResources().getDimensionPixelSize(R.dimen.dp_118);
                // Width of the delete button, taken from the dp_61 dimension.
                int width = (int) getResources().getDimensionPixelSize(R.dimen.dp_61);
                Log.e("TAG", String.valueOf(greetRvAdapter.getItemViewType(viewType)));

                // The only right-menu item, so its menu position is 0, which the click listener
                // checks for.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                        .setTextSize(15)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };

        // The creator's callback reads greetRvAdapter only when menus are built, which happens
        // after the adapter is set below.
        greeterRv.setSwipeMenuCreator(swipeMenuCreator);

        greeterRv.setSwipeMenuItemClickListener(mMenuItemClickListener);


        greeterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        greetRvAdapter = new XlGreetListAdapter(greetList,getActivity());
        greeterRv.setAdapter(greetRvAdapter);
    }


    /**
     * Built when the fragment is constructed, so it is ready before initRecycleview attaches it.
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // adapterPosition picks the row; menuPosition tells which menu item was hit.
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();

            List<FriendGreetBean> data = greetRvAdapter.getData();

            //删除
            if (data != null && data.size() > 0){
                FriendGreetBean friendGreetBean = data.get(adapterPosition);
                String uid1 = friendGreetBean.getUid();
                if (menuPosition == 0)
                    deleteChat(uid1,adapterPosition);
            }
        }
    };

    /**
     * Posts to_uid to the del endpoint. On code "0" it removes the row at the position captured
     * when the swipe item was clicked, then toggles the no-data layout, leaving ivCustom as it is.
     */
    private void deleteChat(String uid,int position) {

        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid",uid);

        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                BaseBean bean = gson.fromJson(response.toString(), BaseBean.class);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    greetRvAdapter.remove(position);
                    if (greetRvAdapter.getData().isEmpty()){
                        rlNoData.setVisibility(View.VISIBLE);
                        greeterRv.setVisibility(View.GONE);
                    }else {
                        rlNoData.setVisibility(View.GONE);
                        greeterRv.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Object response) {
                // Any transport failure only shows a fixed "delete failed" toast; the row stays in
                // the list.
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
            }
        }, "post", map, "api/User.Addressbook/del");


    }

    private void initListener() {
        // Pull-down reloads from the first page; pull-up fetches the next page with the current
        // cursor.
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());

        // A row tap opens the chat activity with the row's uid as toUid and its nickname as
        // to_nickname.
        greetRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                ComponentName componentName = new ComponentName(Objects.requireNonNull(getActivity()) , "swb.ijp.ab.GY");
                Intent intent = new Intent();
                List<FriendGreetBean> data = greetRvAdapter.getData();
                if (data != null && data.size() > 0){
                    FriendGreetBean bean = data.get(position);
                    String uid = bean.getUid();
                    String nickname = bean.getNickname();
                    intent.setComponent(componentName);
                    intent.putExtra("toUid",uid);
                    intent.putExtra("to_nickname",nickname);

                    // Writes the same bean back to its position and redraws that row.
                    greetRvAdapter.setData(position,bean);
                    greetRvAdapter.notifyItemChanged(position);
                }

                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }

        });

    }

    /**
     * Resets paging to the first page in replace mode and clears the local lists, then requests.
     * For example, after two load mores the cursor goes back to "0".
     */
    private void refresh() {

        mIsRefreshing = true;
        refreshType = 1;
        requestId = "0";
        greetList.clear();//清空原数据
        systemList.clear();
        initRequstGreetsMessage();
    }

    /**
     * Keeps requestId, so the request continues after the last row already received.
     */
    private void loadMore() {
        mIsRefreshing = false;
        refreshType = 2;
        initRequstGreetsMessage();
    }

    private void setEmptyView() {

    }

    /**
     * Builds the empty-state view with its reload button hidden; only type values "2", "5" and "6"
     * set a tip, and any other value leaves the tip text unset.
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        Button reload = emptyView.findViewById(R.id.reload_tv);
        reload.setVisibility(View.GONE);
        if (TextUtils.equals(type, "2"))
            tvTips.setText("你尚未收到消息，快去打招呼吧");
        else if (TextUtils.equals(type, "5"))
            tvTips.setText("你还未看过任何人，快去看看吧~");
        else if (TextUtils.equals(type, "6"))
            tvTips.setText("还没有人看过你哦~");
    }

    /**
     * Ends the matching indicator: refresh finishes after a 1000 ms delay, load more finishes at
     * once, and type 0 (the first load) ends neither.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 删除打招呼的人
     */
    public void deletGreetPeople() {
        // Posts type "2" to delall; on code "0" it reloads from the first page, and otherwise it
        // shows the server message.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean requstBean = gson.fromJson(response.toString(), BaseBean.class);
                String code = requstBean.getCode();
                if ("0".equals(code)) {
                    refresh();
                } else {
                    Toast.makeText(getActivity(), requstBean.getMsg(), Toast.LENGTH_LONG).show();
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object response) {
                setEmptyView();
            }
        }, "post", map, "api/User.Addressbook/delall");
    }

}
