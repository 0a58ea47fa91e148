/*
 * Shows the current user's fans in a paged pull-to-refresh list, and when that list is empty shows
 * a no-data image plus a list of recommended users. refreshData and loadMore set isRefresh and
 * call requestFans, which builds cursor parameters from isRefresh and requestId, posts them, and
 * hands the reply to handleFansResponse. That method replaces or appends adapter rows, keeps
 * fansList as the local copy that filterFans searches, and stores the last row's request id as the
 * next cursor. Follow taps in either list post to the server and, on success, reload the list the
 * tap came from.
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
import com.valnorix.ijo.adapter.FansListAdapter;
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
 * 我的粉丝
 */
public class MyFansFragment extends BaseFragment2 {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Container shown together with img_no_data whenever no fans are listed; rcy_recommend inside
     * it is fed by nearbyAdapter.
     */
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcy_recommend;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    private View rootView;
    private FansListAdapter fansAdapter;

    // 当前请求ID
    private String requestId = "0";
    // 分页大小
    private int pageSize = 20;
    // 是否为刷新操作
    private boolean isRefresh = true;
    // 粉丝列表
    private List<FansBean> fansList;
    /**
     * Gets rows only from loadRecommend; it stays empty until a recommendation request returns a
     * non-empty list.
     */
    private NearbyAdapter nearbyAdapter;

    /**
     * Stays null until initData runs, which setUserVisibleHint relies on to skip requests made
     * before the views and adapters exist; request callbacks use it to dismiss the loading dialog.
     */
    BaseActivity activity;

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_my_fans, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // The cast needs a BaseActivity host, otherwise it throws ClassCastException.
        activity = (BaseActivity) getActivity();
        // 初始化粉丝列表
        initFansList();
        // 初始化刷新监听器
        initRefreshListeners();

        nearbyAdapter = new NearbyAdapter();
        nearbyAdapter.setNewData(null);
        rcy_recommend.setLayoutManager(new LinearLayoutManager(getActivity()));

        rcy_recommend.setAdapter(nearbyAdapter);

        // The follow button passes type 2, so a successful change reloads the recommendations
        // rather than the fan list; the avatar opens that user's profile.
        nearbyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean item = (NearbyBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_follow) {
                    // Only the exact string "1" counts as already followed; any other value sends
                    // a follow request.
                    if (item.getIs_attention().equals("1")) {
                        unfollow(item.getUid(),2);
                    } else {
                        follow(item.getUid(),2);
                    }
                }else if (view.getId()== R.id.head_img){
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    // The profile screen gets getId() as toUid, while the follow calls send
                    // getUid().
                    intent.putExtra("toUid",item.getId());
                    startActivity(intent);
                    // Zero resources turn off the activity transition animation.
                    getActivity().overridePendingTransition(0,0);
                }
            }
        });
        refreshData();
    }

    /**
     * Reloads page one each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null) {
            refreshData();
        }
    }

    /**
     * Searches only fans already loaded into fansList, not the server: a fan matches when its id
     * equals the filter exactly or its nickname contains it, case-sensitively, so "ab" matches
     * "Tab" but not "AB". A null or empty filter, or no loaded fans, gives no matches and falls
     * through to the empty state.
     */
    public void filterFans(String filter) {
        List<FansBean> newFansList = new ArrayList<>();
        if (fansList != null && !TextUtils.isEmpty(filter)) {
            for (int i = 0; i < fansList.size(); i++) {
                if (TextUtils.equals(fansList.get(i).getId(), filter) || fansList.get(i).getNickname().contains(filter)) {
                    newFansList.add(fansList.get(i));
                }
            }
        }
        // With no match, both branches show the empty state and fetch recommendations; after a
        // refresh the cursor is reset to "0", after a load more further paging is switched off.
        if (newFansList.size() > 0) {
            fansAdapter.setNewData(newFansList);
        } else {
            if (isRefresh) {
                fansAdapter.setNewData(null);
                // 重置请求ID为0
                requestId = "0";
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                loadRecommend();
            }else {
                swipeRefreshLayout.setEnableLoadMore(false);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                loadRecommend();
            }
        }
    }

    /**
     * 初始化粉丝列表
     */
    private void initFansList() {
        // 初始化适配器
        fansAdapter = new FansListAdapter();
        // Starts empty; handleFansResponse fills it.
        fansAdapter.setNewData(null);
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean item = (FansBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("toUid",item.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(0,0);
            }
        });
        // The follow button passes type 1, so a successful change reloads the fan list from page
        // one.
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean item = (FansBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_follow) {
                    // TextUtils.equals tolerates a null attention value and treats it as not
                    // followed.
                    if (TextUtils.equals(item.getIs_attention(), "1")) {
                        unfollow(item.getUid(),1);
                    } else {
                        follow(item.getUid(),1);
                    }
                }
            }
        });

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置适配器
        recyclerView.setAdapter(fansAdapter);
    }

    /**
     * 初始化刷新监听器
     */
    private void initRefreshListeners() {
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // 设置上拉加载监听器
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
        // Refresh re-enables load more, which handleFansResponse switches off after a short or
        // empty page.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        // Each request keeps the isRefresh value it was sent with, and its response is handled
        // with that value.
        isRefresh = true;
        requestFans();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Continues from the requestId cursor stored by the last non-empty page.
        isRefresh = false;
        requestFans();
    }

    /**
     * 当Fragment可见时执行
     */
    @Override
    public void onResume() {
        // Reloads whenever the fragment resumes, such as on return from a profile screen, so
        // follow changes made there appear.
        super.onResume();
        refreshData();
    }

    /**
     * 请求粉丝列表数据
     */
    private void requestFans() {
        final boolean refresh = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // Both finish calls run on every reply, so whichever indicator is showing stops;
                // finishRefresh(1000) closes the header after a 1000 ms delay. Failures show no
                // message.
                activity.dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object response) {
                activity.dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null response leaves the list and cursor unchanged.
                if (response != null) {
                    // Restores the mode this request was sent with, since a later refreshData or
                    // loadMore may have changed isRefresh while it was in flight.
                    isRefresh = refresh;
                    handleFansResponse((String) response);
                }
            }
        }, "post", buildFansParams(), "api/User.Attention/fans");
    }

    /**
     * 处理粉丝列表响应
     */
    private void handleFansResponse(String response) {
        // Code "0" means success; any other code only shows the server's message and leaves the
        // list as it was. A null data block changes nothing.
        BaseListBean bean = new JsonParser().fromJson(response, new TypeToken<BaseListBean<FansBean>>() {
        }.getType());
        if ("0".equals(bean.getCode())) {
            ListBean data = bean.getData();
            if (data != null) {
                // fansList collects every loaded page, so filterFans searches all loaded fans.
                List<FansBean> page = data.getList();
                // Refresh starts a new fansList; load more appends. Example: a refresh returning
                // 20 and a load more returning 5 leave 25 fans in both fansList and the adapter.
                if (isRefresh || fansList == null) {
                    fansList = new ArrayList<>();
                }
                if (page != null) {
                    fansList.addAll(page);
                }
                if (page != null && !page.isEmpty()) {
                    // 更新适配器数据
                    if (isRefresh) {
                        fansAdapter.setNewData(page);
                    } else {
                        fansAdapter.addData(page);
                    }
                    // 设置下一次请求ID
                    requestId = page.get(page.size() - 1).getRequestId();
                    // 如果数据不足，停止加载
                    if (page.size() < pageSize) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                    // 隐藏无数据提示
                    img_no_data.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.GONE);
                } else {
                    // An empty refresh clears the list, resets the cursor and shows
                    // recommendations; an empty load more only stops paging and keeps the rows
                    // already shown.
                    if (isRefresh) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                        fansAdapter.setNewData(null);
                        // 重置请求ID为0
                        requestId = "0";
                        img_no_data.setVisibility(View.VISIBLE);
                        ll_recommend.setVisibility(View.VISIBLE);
                        loadRecommend();
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), bean.getMsg());
        }
    }

    /**
     * 构建粉丝列表请求参数
     */
    private HashMap<String, String> buildFansParams() {
        // "0" asks for the first page; load more sends the stored cursor instead.
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    /**
     * 加载推荐
     */
    private void loadRecommend() {
        // Always asks for the first 20 recommendations with fixed parameters. An empty result
        // keeps the rows already shown, and failures are ignored silently.
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("type", "6");

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> drawResultBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(drawResultBean.getCode())) {
                        List<NearbyBean> list = drawResultBean.getData().getList();
                        if (list != null && list.size() > 0) {
                            nearbyAdapter.setNewData(list);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), drawResultBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }

        }, "post", map, "api/user.Anchor/classification");
    }

    /**
     * 关注用户
     */
    private void follow(String uid,int type) {
        // Skips toasts and reloads if the fragment is no longer attached when the reply arrives;
        // type 1 reloads the fan list, any other value reloads recommendations.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                if (getActivity() == null) {
                    return;
                }
                BaseBean base = new JsonParser().fromJson((String) response, BaseBean.class);
                if ("0".equals(base.getCode())) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    if(type==1){
                        refreshData();
                    }else {
                        loadRecommend();
                    }
                } else {
                    Toast.makeText(getActivity(), base.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Attention/add");
    }

    /**
     * Same flow as follow against the delete endpoint, with type again choosing which list
     * reloads.
     */
    private void unfollow(String uid,int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                BaseBean base = new JsonParser().fromJson((String) response, BaseBean.class);
                if ("0".equals(base.getCode())) {
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    if(type==1){
                        refreshData();
                    }else {
                        loadRecommend();
                    }
                } else {
                    Toast.makeText(getActivity(), base.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Attention/del");
    }

}
