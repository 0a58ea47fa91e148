/*
 * Shows the user's follow list in a paged, pull-to-refresh RecyclerView. When that list is empty
 * it shows an empty-state image and a list of recommended users instead. Refresh and load-more
 * both go through requestFollowList, which sends a cursor built by buildParams. handleFansResponse
 * then replaces or appends rows, keeps the last row's request id as the next cursor, and turns off
 * load-more once a page comes back short or empty. The isRefresh flag is shared by these steps and
 * must be set before a request is built. Follow and unfollow taps re-fetch the list they came
 * from.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FollowListAdapter;
import com.valnorix.ijo.adapter.NearbyAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FansBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.PersonalCenterActivity;

/**
 * The annotated view fields are filled by MyFollowFragment_ViewBinding from the inflated layout
 * and set back to null by its unbind.
 */
public class MyFollowFragment extends BaseFragment2 {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcy_recommend;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    private FollowListAdapter fansAdapter;//关注列表
    private NearbyAdapter recommendAdapter;//推荐列表
    private View rootView;
    /**
     * Holds every page loaded since the last refresh.
     */
    private List<FansBean> fansList;
    /**
     * Cursor for the next load-more request. It is taken from the last row of the latest non-empty
     * page and reset to "0" when the list is shown empty.
     */
    private String requestId = "0";
    /**
     * Rows asked for per page; a page shorter than this is taken as the last one.
     */
    private int pageSize = 20;
    /**
     * True when the current request is a refresh of the first page, false for load-more.
     * buildParams reads it to pick the cursor, handleFansResponse to replace or append, and
     * filterFans to pick its empty-result branch.
     */
    private boolean isRefresh = true;
    /**
     * Set in initViews and used by the request callbacks to dismiss the loading dialog.
     */
    BaseActivity activity;

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_my_follow, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        // The cast requires the host to be a BaseActivity, or it throws ClassCastException.
        activity = (BaseActivity) getActivity();
        // Both adapters must exist before refreshData runs at the end of this method, because its
        // response handler writes into them.
        initFansList();
        initRefreshListeners();

        recommendAdapter = new NearbyAdapter();
        recommendAdapter.setNewData(null);
        rcy_recommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_recommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_follow) { // 关注/取消关注
                    // "1" marks a user already followed, so the tap unfollows; passing type 2
                    // makes a successful call reload the recommendations rather than the follow
                    // list.
                    if (nearbyBean.getIs_attention().equals("1")) {
                        unfollowUser(nearbyBean.getUid(), 2);
                    } else {
                        followUser(nearbyBean.getUid(), 2);
                    }
                } else if (view.getId() == R.id.head_img) {// 头像，跳转到个人页面
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtra("toUid", nearbyBean.getId());
                    startActivity(intent);
                    // Passing 0 for both animations switches off the transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
        // Each of this call, setUserVisibleHint and onResume sends its own follow-list request.
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when the fragment becomes visible, since onResume does not run on pager
        // page switches.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    /**
     * Matches an exact id or a case-sensitive nickname substring. Every loaded page in fansList
     * is searched. An empty key, or no match, shows the empty state and recommendations rather
     * than the full list.
     */
    public void filterFans(String key) {
        List<FansBean> filterList = new ArrayList<>();
        if (fansList != null && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < fansList.size(); i++) {
                // For example, with key "ab" the nicknames "Abby" and "tab" give only "tab",
                // unless some row's id equals "ab" exactly.
                if (TextUtils.equals(fansList.get(i).getId(), key) || fansList.get(i).getNickname().contains(key)) {
                    filterList.add(fansList.get(i));
                }
            }
        }

        // Only the adapter receives the matches; fansList keeps every loaded row, so a later
        // search still sees the whole set.
        if (filterList.size() > 0) {
            fansAdapter.setNewData(filterList);
        } else {
            // If the last load was a refresh, the adapter is cleared and the cursor reset to "0".
            // After a load-more, the cursor is kept and load-more is turned off instead.
            if (isRefresh) {
                fansAdapter.setNewData(null);
                requestId = "0";
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                loadRecommendList();
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                loadRecommendList();
            }
        }
    }

    private void initFansList() {
        fansAdapter = new FollowListAdapter();
        fansAdapter.setNewData(null);
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean currentBean = (FansBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                // A row tap opens that user's profile, with the row's id passed as toUid.
                intent.putExtra("toUid", currentBean.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean = (FansBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_follow) { // 取消关注
                    // Type 1 makes a successful unfollow refresh the follow list, so the removed
                    // user drops out of it.
                    unfollowUser(fansBean.getUid(), 1);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fansAdapter);
    }

    /**
     * 初始化刷新监听
     */
    private void initRefreshListeners() {
        // A pull restarts from the first page.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // Reaching the bottom asks for the page after requestId.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The layout is null until views are bound, and setUserVisibleHint may call this method
        // before that.
        if (swipeRefreshLayout != null) {
            // Turns load-more back on after a short or empty page turned it off.
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        isRefresh = true;
        requestFollowList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        isRefresh = false;
        requestFollowList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * 请求网络
     */
    private void requestFollowList() {
        // Keeps the mode this request was sent in, so the response is handled as a refresh or an
        // append even if another call changed isRefresh meanwhile.
        final boolean refresh = isRefresh;
        // buildParams runs now, so the cursor is read when the request is sent.
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                activity.dismissLoadingDialog();
                // Both indicators are finished because this one callback serves pull and load-more
                // alike; the 1000 is the delay in milliseconds that SmartRefreshLayout waits
                // before ending the refresh.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null response leaves the list and cursor unchanged.
                if (response != null) {
                    String resultData = (String) response;
                    isRefresh = refresh;
                    handleFansResponse(resultData);
                }
            }

            @Override
            public void onFail(Object reasonObj) {
                // On failure, the list and cursor are left as they were, so the same page can be
                // asked for again.
                activity.dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }
        }, "post", buildParams(), "api/User.Attention/lists");
    }

    /**
     * 处理返回数据
     */
    private void handleFansResponse(String response) {
        // The anonymous TypeToken subclass keeps the generic type BaseListBean<FansBean> for the
        // parser.
        Type type = new TypeToken<BaseListBean<FansBean>>() {
        }.getType();
        BaseListBean<FansBean> baseBean = new JsonParser().parse(response, type);
        // Only code "0" counts as success; any other code shows the server's message and leaves
        // the list unchanged.
        if ("0".equals(baseBean.getCode())) {
            ListBean<FansBean> listBean = baseBean.getData();
            if (listBean != null) {
                List<FansBean> page = listBean.getList();
                // Restarting fansList on a refresh keeps it equal to the rows shown, which
                // filterFans searches.
                if (isRefresh || fansList == null) {
                    fansList = new ArrayList<>();
                }
                if (page != null) {
                    fansList.addAll(page);
                }
                if (page != null && !page.isEmpty()) {
                    if (isRefresh) {
                        fansAdapter.setNewData(page);
                    } else {
                        fansAdapter.addData(page);
                    }
                    // The next load-more continues from the last row of this page.
                    requestId = page.get(page.size() - 1).getRequestId();
                    // With pageSize 20, a page of 7 rows ends paging at once. A full page of 20
                    // leaves load-more on, and an empty page after it turns load-more off in the
                    // else branch below.
                    if (page.size() < pageSize) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                    img_no_data.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.GONE);
                } else {
                    // An empty first page shows the empty state and fetches recommendations. An
                    // empty later page only stops paging and keeps the rows already shown.
                    if (isRefresh) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                        fansAdapter.setNewData(null);
                        requestId = "0";
                        img_no_data.setVisibility(View.VISIBLE);
                        ll_recommend.setVisibility(View.VISIBLE);
                        loadRecommendList();
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), baseBean.getMsg());
        }
    }

    /**
     * 请求参数
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // A refresh always asks from "0", whatever cursor is stored.
        if (isRefresh) {
            hashMap.put("_request_id", "0");
        } else {
            hashMap.put("_request_id", requestId);
        }
        hashMap.put("_rows", String.valueOf(pageSize));
        return hashMap;
    }

    // 推荐列表
    private void loadRecommendList() {
        // Always asks for the first 20 rows, so each reload replaces the recommendations.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", "6");

        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> listBean = parser.parse((String) response, type);
                    if ("0".equals(listBean.getCode())) {
                        List<NearbyBean> list = listBean.getData().getList();
                        // A null or empty result keeps the recommendations already shown.
                        if (list != null && list.size() > 0) {
                            recommendAdapter.setNewData(list);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), listBean.getMsg());
                    }
                }
            }

            // A failed request leaves the current recommendations in place.
            @Override
            public void onFail(Object reasonObj) {

            }
        }, "post", params, "api/user.Anchor/classification");
    }

    // 关注
    private void followUser(String uid, final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);

        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                // getActivity is null once the fragment is detached, so the callback returns
                // before toasting.
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = new JsonParser().parse((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    // Type 1 refreshes the follow list; any other value reloads the
                    // recommendations.
                    if (type == 1) {//刷新关注列表
                        refreshData();
                    } else {
                        // 刷新推荐列表
                        loadRecommendList();
                    }
                } else {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object reasonObj) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", params, "api/User.Attention/add");
    }

    // 取消关注
    private void unfollowUser(String uid, final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);

        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                // Same flow as followUser, but without the detached-fragment check.
                BaseBean baseBean = new JsonParser().parse((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    // Type 1 comes from the follow list, type 2 from the recommendations.
                    if (type == 1) {//刷新关注列表
                        refreshData();
                    } else {
                        // 刷新推荐列表
                        loadRecommendList();
                    }
                } else {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object reasonObj) {
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", params, "api/User.Attention/del");
    }
}
