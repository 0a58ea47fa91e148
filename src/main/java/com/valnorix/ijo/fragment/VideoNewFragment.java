/*
 * Shows a two-column staggered grid of city videos filled from a paged list endpoint. It supports
 * pull-to-refresh, load-more, opening a player screen and toggling likes. initView wires the
 * adapter and the refresh layout's callbacks, then makes the first request. refreshData and
 * loadMoreData set isRefresh and page before calling the shared requestList. Its success callback
 * replaces or appends adapter data according to isRefresh and keeps the last item's request id as
 * the cursor for the next load-more. love and cancelLove post the video id and, on code "0",
 * update that row's like count and state.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CityVideoAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CityVideoBean;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.CityVideoActivity;

import cn.valnorix.api.BaseQuickAdapter;

public class VideoNewFragment extends BaseFragment2 {

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private CityVideoAdapter adapter;
    /**
     * Chooses between replacing and appending results; starting true makes the first request send
     * cursor 0 and replace the adapter's data.
     */
    private boolean isRefresh = true;
    /**
     * Read only by finishLoading to pick which indicator to stop: 1 stops the refresh, 2 stops the
     * load-more, and the initial 0 stops neither.
     */
    private int page = 0;
    /**
     * Cursor taken from the last item of the latest page; load-more sends it back, and it is also
     * passed to the player screen.
     */
    private String request_id = "0";
    private View rootView;

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.video_new_frament, null);

        return rootView;
    }

    @Override
    protected void initView() {
        adapter = new CityVideoAdapter();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager leaves gaps between columns as they are instead of
        // re-laying items to close them.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        swipeLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        swipeLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));

        requestList();

    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CityVideoBean bean = (CityVideoBean) adapter.getData().get(position);

        // Only the like text or its container toggles the like; is_love "1" means liked, so
        // tapping a liked item unlikes it and any other value likes it.
        if (view.getId() == R.id.tv_zan || view.getId() == R.id.rl_zan) {
            if (TextUtils.equals(bean.getIs_love(), "1")) {
                cancelLove(position, bean.getVideo_id());
            } else {
                love(position, bean.getVideo_id());
            }

        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CityVideoBean> list = adapter.getData();

        Intent intent = new Intent(getActivity(), CityVideoActivity.class);
        // The adapter's whole list goes to the player screen with the tapped index and cursor, and
        // the cast requires that list to be Serializable.
        intent.putExtra("data", (Serializable) list);
        intent.putExtra("position", position);
        intent.putExtra("request_id", request_id);
        startActivity(intent);

    }


    private void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    private void refreshData() {
        isRefresh = true;
        page = 1;
        requestList();

    }

    private void loadMoreData() {
        isRefresh = false;
        page = 2;
        requestList();
    }

    private void finishLoading() {
        if (1 == page) {
            swipeLayout.finishRefresh(1000);
        } else if (2 == page) {
            swipeLayout.finishLoadMore();
        }
    }

    private void requestList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A refresh always restarts from cursor 0 and ignores the stored cursor; load-more
        // continues from the last item received.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {

            params.put("_request_id", request_id);
        }

        params.put("_rows", "20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Log.e("TAG", object.toString());
                // The indicators are stopped before parsing, so they end even when the response
                // carries an error code.
                finishLoading();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> bean = parser.fromJson((String) object, type);

                if ("0".equals(bean.getCode())) {
                    ListBean<CityVideoBean> listBean = bean.getData();
                    List<CityVideoBean> list = listBean.getList();

                    // An empty or missing list changes neither the adapter nor the cursor, so the
                    // next load-more sends the same cursor again.
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }

                        // Only the last index updates request_id; for a page of 20 items it comes
                        // from list.get(19).
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                CityVideoBean item = list.get(i);
                                request_id = item.get_request_id();

                            }
                        }

                    }

                } else {

                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                finishLoading();
            }
        }, "post", params, "api/home.Cityvideo/newLists");

    }


    //点赞
    private void love(int position, String uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("video_id", uid);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    // position is the index captured at tap time; the server's new like count and
                    // state "1" are written to that row.
                    adapter.updateLoveState(position, bean.getData().getLove_num(), "1");

                }


            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", params, "api/home.Cityvideo/love");
    }

    //取消点赞
    private void cancelLove(int position, String uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("video_id", uid);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {

                    // Mirrors the like path but sets state "0"; a failed request leaves the row
                    // unchanged because onFail does nothing.
                    adapter.updateLoveState(position, bean.getData().getLove_num(), "0");
                }


            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", params, "api/home.Cityvideo/cancellove");

    }

}
