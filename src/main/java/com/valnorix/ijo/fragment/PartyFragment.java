/*
 * Shows a two-column grid of group chat rooms, fetched page by page from groupchat/Room/lists,
 * with pull-to-refresh, load-more and an empty view. Every onResume and every pull-to-refresh
 * starts again from the first page. Load-more continues from requestId, which holds the
 * _request_id of the last room received. The isRefresh flag is shared by the request builder, the
 * response handler and finishLoading, so it decides both whether a page replaces or extends the
 * grid and which refresh indicator is stopped. Tapping a room opens EmptyHolder with that room's
 * stream address, id and owner uid.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.NetworkUtils;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GroupChatAdapter;
import com.valnorix.ijo.popup.RoomTypePopup;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.GroupChatBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.SpaceItemDecoration2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lxj.xpopup.XPopup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.EmptyHolder;

/**
 * 聊天室
 */
public class PartyFragment extends BaseFragment2 {

    /**
     * Host activity, used as the context and for its loading dialog, which the reload button shows
     * and finishLoading dismisses.
     */
    private BaseActivity activity;
    private PermissionRequester loadingHelper;
    /**
     * True while the current request loads the first page, false while it loads the next page.
     */
    private boolean isRefresh;
    /**
     * Rows per page. Load-more is switched on only when a page comes back with all 20 rows.
     */
    private int pageSize = 20;
    /**
     * Cursor for the next page: the _request_id of the last room shown. It is reset to "0" when a
     * refresh returns nothing.
     */
    private String requestId;
    private GroupChatAdapter groupChatAdapter;
    private Button reloadButton;
    private TextView emptyTipsTv;
    private View emptyView;
    private View rootView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.talk_room_rv)
    RecyclerView talksRoomRv;

    @Override
    protected View inflateView() {
        rootView = View.inflate(getActivity(), R.layout.party_fragment, null);
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        loadingHelper = new PermissionRequester(activity);

    }

    @Override
    protected void initData() {
        initRefreshLayout();
        initRecyclerView();
        initEmptyView();
        // The create-room button opens RoomTypePopup through XPopup.
        rootView.findViewById(R.id.tv_create_room).setOnClickListener(v -> new XPopup.Builder(activity).asCustom(new RoomTypePopup(activity)).show());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes.
        refreshData();


    }

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyTipsTv = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        reloadButton = emptyView.findViewById(R.id.reload_tv);
        // Retries with whatever isRefresh currently holds, so it repeats the kind of request that
        // ran last. The loading dialog shown here is dismissed in finishLoading.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showLoadingDialog();
                requestRoomList();

            }
        });
    }

    private void initRecyclerView() {
        groupChatAdapter = new GroupChatAdapter();
        GridLayoutManager mgr = new GridLayoutManager(activity, 2);
        talksRoomRv.setLayoutManager(mgr);
        int spanCount = 2;
        float spacing = 6.0F;
        // Two decorations are stacked on the grid: this 6dp spacing over 2 spans, and the 8dp
        // spacing added further down.
        talksRoomRv.addItemDecoration(new GridSpaceItemDecoration(spanCount, DensityUtils.getInstance().dpToPx(getContext(), spacing), true));
        // The grid starts empty; rows arrive only through requestRoomList.
        groupChatAdapter.setNewData(null);
        groupChatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupChatBean.ListBean bean = (GroupChatBean.ListBean) adapter.getItem(position);
                // The adapter is filled only with GroupChatBean.ListBean rows from
                // requestRoomList, so this cast matches what it holds.
                startRoomActivity(bean.getPull_url(), bean.getId(), bean.getUid());
            }
        });
        float spaceValue = 8.0F;
        talksRoomRv.addItemDecoration(new SpaceItemDecoration2(DensityUtils.getInstance().dpToPx(activity, spaceValue), false));
        talksRoomRv.setAdapter(groupChatAdapter);
    }

    /**
     * liveName receives the room id. The role extra is fixed at 2 for every room opened from this
     * grid.
     */
    private void startRoomActivity(String pullUrl, String liveName, String ownerUid) {
        Intent intent = new Intent(activity, EmptyHolder.class);
        intent.putExtra("chat_room", pullUrl);
        LogUtils.debug("startJoinRoomActivity()", pullUrl);
        intent.putExtra("chat_room_id", liveName);
        intent.putExtra("chat_room_crole", 2);
        intent.putExtra("chat_room_uid", ownerUid);
        startActivity(intent);
    }

    /**
     * Runs after every response, success or failure. Only when the grid is empty does it choose
     * between a network-error text with a reload button and a no-rooms text without one.
     */
    private void updateEmptyView() {
        if (groupChatAdapter != null && groupChatAdapter.getData().size() == 0) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                reloadButton.setVisibility(View.VISIBLE);
                emptyTipsTv.setText(R.string.network_error);
            } else {
                reloadButton.setVisibility(View.GONE);
                emptyTipsTv.setText(R.string.no_group_chat_live_tips);
            }
            groupChatAdapter.setEmptyView(emptyView);
        }
    }

    private void initRefreshLayout() {
        // Load-more starts disabled and is switched on only after a full page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends requestId as the cursor instead of "0".
                isRefresh = false;
                requestRoomList();
            }
        });
    }

    public void refreshData() {
        isRefresh = true;
        requestRoomList();
    }

    private void requestRoomList() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            // A first-page request always sends the cursor "0", whatever requestId holds.
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageSize));

        // Records the mode at send time. onSuccess restores it, so a refresh or load-more started
        // while this request was pending does not change how this response is applied.
        final boolean refresh = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object request) {
                finishLoading();
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object response) {
                isRefresh = refresh;
                // Stops the indicator that matches the restored mode before the response is
                // parsed.
                finishLoading();
                JsonParser jsonUtils = new JsonParser();
                Type dataType = new TypeToken<BaseListBean<GroupChatBean.ListBean>>() {
                }.getType();
                BaseListBean<GroupChatBean.ListBean> baseBean = jsonUtils.fromJson((String) response, dataType);
                // Only code "0" changes the grid; any other code still falls through to
                // updateEmptyView.
                if ("0".equals(baseBean.getCode())) {
                    List<GroupChatBean.ListBean> list = baseBean.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            groupChatAdapter.setNewData(list);
                        } else {
                            groupChatAdapter.addData(list);
                        }
                        // The last room's _request_id becomes the cursor for the next load-more.
                        requestId = list.get(list.size() - 1).get_request_id();
                        // Example: a page of 20 rooms gives 20 < 20 false, so load-more stays on.
                        // A page of 13 means the end was reached, so it is switched off.
                        if (list.size() < pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page ends paging. On a refresh it also clears the grid and
                        // resets the cursor; on load-more the rooms already shown stay.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            groupChatAdapter.setNewData(null);
                            //重置
                            requestId = "0";
                        }
                    }
                }
                updateEmptyView();
            }
        }, "post", params, "groupchat/Room/lists");
    }

    private void finishLoading() {
        if (isRefresh) {
            // The refresh animation closes after a 1000 ms delay. The loading dialog is dismissed
            // in both modes.
            refreshLayout.finishRefresh(1000);
        } else {
            refreshLayout.finishLoadMore();
        }
        activity.dismissLoadingDialog();
    }
}
