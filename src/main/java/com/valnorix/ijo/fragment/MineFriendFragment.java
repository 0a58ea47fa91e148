/*
 * Shows the user's mutual-follow friends in a paged, pull-to-refresh list; when that list comes
 * back empty it shows a no-data image and a list of recommended users who can be followed or
 * unfollowed in place. Refresh and load-more both go through requestFriends, which sends a cursor
 * built by buildParams from isRefresh and requestId. parseFansList then adds the page to fansList,
 * feeds the adapter and moves the cursor on. Views must be bound in createView before initViews
 * wires the adapters and listeners. Requests start from onResume, from visibility changes and from
 * swipe gestures.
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
import butterknife.ButterKnife;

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
import com.valnorix.ijo.adapter.FriendListAdapter;
import com.valnorix.ijo.adapter.NearbyAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FansBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.PersonalCenterActivity;

public class MineFriendFragment extends BaseFragment2 {

    /**
     * Backs rcy_recommend; its items come only from loadRecommend.
     */
    private NearbyAdapter recommendAdapter;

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

    /**
     * Paging cursor for load-more: the request id of the last friend received so far, where "0"
     * asks for the first page.
     */
    private String requestId = "0";
    /**
     * Rows asked for per page; a reply with fewer rows than this is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * True for a refresh and false for a load-more; buildParams, parseFansList and filterFans all
     * branch on it.
     */
    private boolean isRefresh = true;

    private FriendListAdapter fansAdapter;

    /**
     * Holds every page loaded since the last refresh.
     */
    private List<FansBean> fansList;

    /**
     * Set only in initViews, so setUserVisibleHint can use null here to skip requests before the
     * views are ready.
     */
    BaseActivity activity;

    private View rootView;

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.frament_my_friend, null);
        // Fields annotated with @BindView are null until this call, so it has to run before
        // initViews uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        // The host activity must be a BaseActivity, because the request callbacks call
        // dismissLoadingDialog on it.
        activity = (BaseActivity)getActivity();
        initFansAdapter();
        initRefreshListeners();

        recommendAdapter = new NearbyAdapter();
        // Starts empty; rows appear once loadRecommend gets a non-empty reply.
        recommendAdapter.setNewData(null);
        rcy_recommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_recommend.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                NearbyBean data = (NearbyBean) baseQuickAdapter.getItem(i);

                if (view.getId() == R.id.tv_follow) {
                    //点击了关注
                    if (data.getIs_attention().equals("1")){
                        unfollowUser(data.getUid(),2);
                    }else {
                        followUser(data.getUid(),2);
                    }
                } else if (view.getId() == R.id.head_img) {
                    //转到个人中心

                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    // The profile screen is keyed by getId(), while follow requests use getUid().
                    intent.putExtra("toUid", data.getId());
                    startActivity(intent);
                    // Zero for both animation resources turns off the screen transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
    }


    /**
     * Reloads the friends list when the fragment becomes visible, since onResume does not run on
     * pager page switches.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before initViews has run; the null check on activity skips
        // the request until then.
        if(isVisibleToUser && activity != null){
            refreshData();
        }
    }

    /**
     * Shows the friends in fansList whose id equals s exactly or whose nickname contains s. For
     * example, friends "Ann" and "Annie" both match "Ann". An empty s, no loaded list, or no match
     * leads to the empty-state branch, which shows the no-data image and the recommendations.
     */
    public void filterFans(String s) {

        List<FansBean> list = new ArrayList<>();

        if (fansList == null ||
                TextUtils.isEmpty(s)) {
        } else {
            for (int i = 0; i< fansList.size(); i++) {
                if(TextUtils.equals(fansList.get(i).getId(),s) || (fansList.get(i).getNickname().contains(s))){
                    list.add(fansList.get(i));
                }
            }
        }

        // Only a non-empty result replaces the adapter's data; fansList itself is never changed
        // here.
        if (list.size()>0) {
            fansAdapter.setNewData(list);
        } else {
            // In refresh mode the list is cleared and the cursor reset to "0". Otherwise load-more
            // is switched off and the adapter keeps its current rows.
            if (isRefresh) {
                fansAdapter.setNewData(null);
                requestId = "0";
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                loadRecommend();
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);

                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);

                loadRecommend();
            }
        }
    }

    private void initFansAdapter() {
        fansAdapter = new FriendListAdapter();

        // Starts empty until the first friends page is parsed.
        fansAdapter.setNewData(null);

        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FansBean data = (FansBean)baseQuickAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);

                intent.putExtra("toUid", data.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);


            }
        });

        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FansBean data = (FansBean)baseQuickAdapter.getItem(i);
                view.getId();
            }
        });

        // The list scrolls vertically in a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(fansAdapter);



    }

    private void initRefreshListeners() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refreshData() {
        // swipeRefreshLayout is null until binding and again after unbind, and refreshData can run
        // from visibility callbacks.
        if(swipeRefreshLayout!=null){
            // Switches load-more back on, since an earlier last page may have turned it off.
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        isRefresh = true;
        requestFriends();
    }

    private void loadMore() {
        isRefresh = false;
        requestFriends();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void requestFriends() {
        // Keeps the mode this request was sent with, because isRefresh may be changed by another
        // refresh or load-more before the reply arrives.
        final boolean refresh = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                activity.dismissLoadingDialog();
                // The refresh header closes after a delay of 1000 ms, whether the request worked
                // or failed.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object response) {
                activity.dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (response!=null) {
                    // Restores this request's mode so parseFansList appends or replaces according
                    // to the request that produced the response.
                    isRefresh = refresh;
                    parseFansList((String) response);
                }
            }
        }, "post", buildParams(), "api/user.Attention/mutual_attention");
    }


    private void parseFansList(String response) {
        // The TypeToken keeps the FansBean type argument, so the parser can build typed list
        // items.
        BaseListBean<FansBean> result = new JsonParser().fromJson(
                response, new TypeToken<BaseListBean<FansBean>>() {}.getType());
        // A code of "0" means success. If data is null the method returns early, leaving the list,
        // the cursor and the empty-state views as they were.
        if("0".equals(result.getCode())){
            ListBean<FansBean> data = result.getData();
            if(null==data) return;
            List<FansBean> page = data.getList();
            // Starts a fresh accumulation on refresh, or on the first page received.
            if(isRefresh || null==fansList){
                fansList = new ArrayList<>();
            }
            if(null!=page){
                fansList.addAll(page);
            }
            // On refresh, an empty page means the user has no friends, so the empty state and
            // recommendations are shown. On load-more, it only marks the end of paging.
            if(null==page || page.isEmpty()){
                //到达底部了
                if(isRefresh){
                    swipeRefreshLayout.setEnableLoadMore(false);
                    fansAdapter.setNewData(null);
                    requestId = "0";
                    img_no_data.setVisibility(View.VISIBLE);
                    ll_recommend.setVisibility(View.VISIBLE);
                    loadRecommend();
                }else{
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
                return;
            }

            if(isRefresh){
                fansAdapter.setNewData(page);
            }else{
                fansAdapter.addData(page);
            }
            // For example, a full page of 20 sets the cursor from its 20th item and leaves
            // load-more on. A page of 7 also sets the cursor but turns load-more off.
            requestId = page.get(page.size()-1).getRequestId();
            if(page.size()<pageSize){
                //所有列表加载完毕
                swipeRefreshLayout.setEnableLoadMore(false);
            }

            // A non-empty page hides the empty-state views that an earlier empty result may have
            // shown.
            img_no_data.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);

        }else{
            ToastUtils.showToast(getActivity(), result.getMsg());
        }
    }


    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        // A refresh always asks from "0", whatever cursor is stored. A load-more sends the request
        // id saved from the last page.
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", String.valueOf(pageSize));
        return map;
    }

    /**
     * Asks for 20 recommended users of type "6" from the start of that list.
     */
    private void loadRecommend() {

        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("type", "6");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response!=null) {
                    BaseListBean<NearbyBean> result = new JsonParser().fromJson(
                            (String) response, new TypeToken<BaseListBean<NearbyBean>>() {}.getType());

                    if("0".equals(result.getCode())){

                        ListBean<NearbyBean> data = result.getData();
                        // The list replaces the adapter's data only when it is non-empty, so an
                        // empty reply keeps the recommendations already shown.
                        List<NearbyBean> list = data.getList();

                        if (list!=null) {
                            if (list.size() > 0) {
                                recommendAdapter.setNewData(list);
                            }
                        }

                    }else{
                        ToastUtils.showToast(getActivity(), result.getMsg());

                    }


                }

            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", map, "api/user.Anchor/classification");

    }

    /**
     * 关注
     */
    private void followUser(String toUid, final int type) {
        // Sends the follow request for toUid. After success, type 1 refreshes the friends list and
        // any other type reloads the recommendations, so the follow button shows the new state.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The fragment may be detached by the time the reply comes; without an activity
                // there is nothing to show a toast on.
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        //刷新关注列表
                        refreshData();
                    } else {
                        loadRecommend();
                    }
                }else{
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Attention/add");
    }

    /**
     * 取消关注
     */
    private void unfollowUser(String toUid, final int type) {
        // Same flow as followUser, but it removes the follow through the del endpoint and uses its
        // own toast texts.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        //刷新关注列表
                        refreshData();
                    } else {
                        loadRecommend();
                    }
                }else{
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Attention/del");
    }

}
