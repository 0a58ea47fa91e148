/*
 * Shows two lists of nearby users, both fetched from the same classification endpoint. A list
 * inside the header is filled and paged by request types 1 or 2. The outer list is filled by types
 * 7 or 8, which are requested right after each successful type 1 or 2 reply. titleIndex picks the
 * pair on each refresh: 0 gives 1 then 7, and 1 gives 2 then 8. Refreshes come from onCreate,
 * onResume, becoming visible and pull-down, while pull-up loads the next page; tapping a row first
 * asks the server for a VIP check, then opens that user's page or a VIP dialog.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.NearbyFollowAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.PersonalCenterActivity;
import app.ui.DialogHelper;

public class NearbyUserV2MultFragment extends BaseFragment2 {
    /**
     * Picks the list type in refreshData; only 0 or 1 start a request, so with the default 2 a
     * refresh sends nothing until setTitleIndex changes it.
     */
    private int titleIndex = 2;
    /**
     * Paging cursor sent as _request_id on load-more; it is reset to "0" on refresh and set to the
     * last item's _request_id after each non-empty type 1 or 2 page.
     */
    private String requestId = "0";
    /**
     * True for a first-page load, which replaces data without a loading dialog; false for
     * load-more, which appends and shows the dialog.
     */
    private boolean isRefreshing;
    /**
     * Last type 1 or 2 requested; load-more repeats it, so it stays 0 until a refresh with
     * titleIndex 0 or 1 has run.
     */
    private int requestType;
    /**
     * Row tapped last; it is read only when the VIP check replies, so a second tap before then
     * changes which item opens.
     */
    private int selectedPosition;
    private HomeActivity host;
    private View rootView;

    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayout_two;
    @BindView(R.id.recycler_view_two)
    RecyclerView recycler_view_two;
    @BindView(R.id.ll_data_type_two)
    LinearLayout ll_data_type_two;

    /**
     * Outer list, which also owns the header view; it is filled by types 7 and 8.
     */
    private NearbyFollowAdapter followAdapter;
    /**
     * List shown inside the header; it is filled and paged by types 1 and 2.
     */
    private NearbyFollowAdapter nearbyAdapter;
    /**
     * Header views found in initView; they show either the header list or a no-data image.
     */
    LinearLayout followChatLayout;
    RecyclerView recyclerViewOne;
    ImageView tipImage;
    private DialogHelper vipDialog;

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the host is HomeActivity; its loading dialog is used by every
        // request.
        host = (HomeActivity) getActivity();
        vipDialog = new DialogHelper(getActivity());
        refreshData();
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.nearby_user_v2_mult_fragment, null);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            System.out.println("qqqqqqqqqq可见------>");
            refreshData();
        } else {
            System.out.println("qqqqqqqqqq不可见------>");
        }
    }

    @Override
    public void onInitData(@Nullable Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // The header holds the type 1/2 list and the empty-state image, and it is attached to
        // followAdapter so it scrolls with the outer list.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_follow_head_v2, null);
        followChatLayout = headView.findViewById(R.id.ll_follow_chat);
        recyclerViewOne = headView.findViewById(R.id.recycler_view_one);
        tipImage = headView.findViewById(R.id.iv_tip);

        followAdapter = new NearbyFollowAdapter();
        followAdapter.setHeaderView(headView);
        followAdapter.setNewData(null);
        followAdapter.setOnItemClickListener(this::onFollowItemClick);

        nearbyAdapter = new NearbyFollowAdapter();
        nearbyAdapter.setNewData(null);
        nearbyAdapter.setOnItemClickListener(this::onNearbyItemClick);

        LinearLayoutManager manager2 = new LinearLayoutManager(host);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_two.setLayoutManager(manager2);
        // The outer RecyclerView shows followAdapter (header plus type 7/8 rows), while the
        // header's own RecyclerView shows nearbyAdapter.
        recycler_view_two.setAdapter(followAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(host);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewOne.setLayoutManager(manager1);
        recyclerViewOne.setAdapter(nearbyAdapter);

        bindRefreshListeners();
    }

    /**
     * A tap in the outer list passes 1, so the VIP callback reads the row from followAdapter.
     */
    private void onFollowItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        checkVipAndOpenChat(1);
    }

    /**
     * A tap in the header list passes 2, so the row is read from nearbyAdapter.
     */
    private void onNearbyItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        checkVipAndOpenChat(2);
    }

    private void onRefresh(RefreshLayout myRefreshLayout) {
        refreshData();
    }

    private void bindRefreshListeners() {
        swipeLayout_two.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });
        swipeLayout_two.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    private void onLoadMore(RefreshLayout myRefreshLayout) {
        loadMore();
    }

    /**
     * Fetches the next page of the last type 1 or 2 list from the stored requestId; clearing
     * isRefreshing makes requestList show the dialog and append.
     */
    private void loadMore() {
        isRefreshing = false;
        requestList(requestType);
    }

    /**
     * Restarts paging from "0"; the chained type 7 or 8 request is sent from inside the reply.
     */
    private void refreshData() {
        requestId = "0";
        isRefreshing = true;
        System.out.println("qqqqqqqqqqtitleindex------>" + titleIndex);
        if (titleIndex == 0) {
            requestList(1); // 关注
        } else if (titleIndex == 1) {
            requestList(2); // 热聊
        }
    }

    @Override
    public void onResume() {
        // Also refreshes on every resume, so returning to the screen reloads the first page.
        super.onResume();
        refreshData();
    }

    @Override
    protected void onLazyLoad() {
        // no-op
    }

    // 按类型获取附近用户列表
    private void requestList(final int type) {
        // Refreshes show no loading dialog; load-more shows one, and so does the type 7 or 8
        // request it chains.
        if (!isRefreshing) {
            host.showLoadingDialog();
        }
        // Only types 1 and 2 are remembered for load-more, because 7 and 8 are never paged.
        if (type == 1 || type == 2) requestType = type;
        HashMap<String, String> params = new HashMap<>();

        // Types 7 and 8 always ask for the first page, even when chained from a load-more.
        if (isRefreshing || type == 7 || type == 8) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", "20");
        params.put("type", String.valueOf(type));

        // Captures the mode at send time; the reply writes it back because another request may
        // have changed the field meanwhile, and the chained request below reads it.
        final boolean refresh = isRefreshing;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                isRefreshing = refresh;
                host.dismissLoadingDialog();
                // Ends both indicators whatever the reply holds, with the refresh end delayed by
                // 1000 ms.
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
                if (result != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type typeJump = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> bean = jsonParser.fromJson((String) result, typeJump);
                    String code = bean.getCode();
                    // "0" means success; any other code shows the server message as a toast.
                    if ("0".equals(code)) {
                        List<NearbyBean> beanList = bean.getData().getList();
                        // Types 7 and 8 always replace the outer list; the empty-state image,
                        // chosen by type, shows only when this list and the header list are both
                        // empty.
                        if (type == 7 || type == 8) {
                            followAdapter.setNewData(beanList);
                            if ((beanList == null || beanList.size() == 0) && nearbyAdapter.getData().isEmpty()) {
                                followChatLayout.setVisibility(View.VISIBLE);
                                if (type == 7) {
                                    recyclerViewOne.setVisibility(View.GONE);
                                    tipImage.setVisibility(View.VISIBLE);
                                    tipImage.setImageResource(R.mipmap.icon_nearby_follow_no_data);
                                } else {
                                    recyclerViewOne.setVisibility(View.GONE);
                                    tipImage.setVisibility(View.VISIBLE);
                                    tipImage.setImageResource(R.mipmap.icon_nearby_chat_no_data);
                                }
                            }
                        } else if (type == 1 || type == 2) {
                            // A first page replaces the header list, and later pages append to it.
                            if (isRefreshing) {
                                nearbyAdapter.setNewData(beanList);
                            } else {
                                nearbyAdapter.addData(beanList);
                            }
                            // An empty first page shows the empty-state image and still chains the
                            // 7 or 8 request; an empty later page chains nothing, so the outer
                            // list keeps its rows.
                            if (beanList == null || beanList.size() == 0) {
                                if (isRefreshing) {
                                    followChatLayout.setVisibility(View.VISIBLE);
                                    if (type == 1) {
                                        recyclerViewOne.setVisibility(View.GONE);
                                        tipImage.setVisibility(View.VISIBLE);
                                        tipImage.setImageResource(R.mipmap.icon_nearby_follow_no_data);
                                        requestList(7);
                                    } else {
                                        recyclerViewOne.setVisibility(View.GONE);
                                        tipImage.setVisibility(View.VISIBLE);
                                        tipImage.setImageResource(R.mipmap.icon_nearby_chat_no_data);
                                        requestList(8);
                                    }
                                }
                            } else {
                                recyclerViewOne.setVisibility(View.VISIBLE);
                                tipImage.setVisibility(View.GONE);
                                // The next load-more continues after this page's last item; for
                                // example, if the last row has _request_id "135", the next type 1
                                // request sends "135".
                                requestId = beanList.get(beanList.size() - 1).get_request_id();
                                // Type 1 is followed by 7 and type 2 by 8, each refreshing the
                                // outer list.
                                if (type == 1) {
                                    requestList(7);
                                } else {
                                    requestList(8);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(host.getApplicationContext(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                // On failure only the dialog and indicators are cleared; the lists, requestId and
                // isRefreshing keep their values.
                host.dismissLoadingDialog();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }
        }, "post", params, "api/user.Anchor/classification");
    }

    /**
     * A type of 1 reads the tapped row from followAdapter; any other value reads it from
     * nearbyAdapter.
     */
    private void checkVipAndOpenChat(int type) {
        host.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                host.dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean bean = jsonParser.fromJson((String) result, BaseBean.class);
                String code = bean.getCode();
                String msg = bean.getMsg();
                // "0" opens the tapped user's personal page, "1010" offers the VIP dialog, and
                // other codes toast the message.
                if ("0".equals(code)) {
                    NearbyBean item;
                    if (type == 1) {
                        item = followAdapter.getItem(selectedPosition);
                    } else {
                        item = nearbyAdapter.getItem(selectedPosition);
                    }
                    Intent intent = new Intent(host, PersonalCenterActivity.class);
                    intent.putExtra("toUid", item.getUid());
                    startActivity(intent);
                    // Zero animation ids make the page switch without a transition.
                    getActivity().overridePendingTransition(0, 0);
                } else if ("1010".equals(code)) {
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(host.getApplicationContext(), msg);
                }
            }

            @Override
            public void onFail(Object error) {
                host.dismissLoadingDialog();
            }
        }, "post", params, "api/Home.Citywide/checkVip");
    }

    private void showOpenVipDialog() {
        // The confirm button opens the VIP screen and closes the dialog; no listener is passed for
        // cancel.
        vipDialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        vipDialog.dismissDialog();
                    }
                });
    }
}
