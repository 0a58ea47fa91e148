/*
 * Shows the coin account records in a pull-to-refresh list, 20 rows per request. initData sends
 * the first request and then builds the adapter and the refresh and load-more listeners. Each
 * request shows the host's loading dialog, and its reply either replaces the list (refresh) or
 * appends to it (load-more) according to the refresh flag. Paging follows a cursor: requestId
 * holds the last received record's request id, and load-more is switched off once a batch comes
 * back short or empty.
 */
package com.valnorix.ijo.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.LoadMoreListener;
import cn.valnorix.api.PullLayout;
import cn.valnorix.api.RefreshListener;
import cn.valnorix.api.ResponseType;
import cn.valnorix.api.ResultCallback;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.AccountDetailAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.AccounDetailVo;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ConsumeFragment extends BaseFragment2 {

    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_consume_no_data)
    ImageView img_consume_no_data;
    private View rootView;

    private AccountDetailAdapter adapter;
    private BaseActivity activity;

    /**
     * Rows asked for per request; a batch shorter than this is taken as the last one.
     */
    private int pageSize = 20;
    private boolean refresh = true;
    /**
     * Cursor for the next load-more, set from the last record of each non-empty batch and reset to
     * "0" when a refresh returns nothing.
     */
    private String requestId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; its loading dialog is shown around every request.
        activity = (BaseActivity) getActivity();
    }


    @Override
    protected View onCreateView() {
        rootView = View.inflate(getActivity(), R.layout.consume_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        loadCoinRecords();

        initAdapter();
        bindListeners();
    }

    private void initAdapter() {
        adapter = new AccountDetailAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    /**
     * 绑定监听器
     */
    private void bindListeners() {
        swipeRefreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull PullLayout refreshLayout) {
                refreshData();
            }
        });

        swipeRefreshLayout.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull PullLayout refreshLayout) {
                loadMore();
            }

        });
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        // Pull-down asks again from the start and replaces the list.
        refresh = true;
        loadCoinRecords();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        refresh = false;
        loadCoinRecords();
    }

    /**
     * 加载金币流水
     */
    private void loadCoinRecords() {
        activity.showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                activity.dismissLoadingDialog();
                // Both indicators are stopped on every reply whatever started the request, and a
                // null result stops here before parsing.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (null == result) {
                    return;
                }
                parseRecords((String) result);
            }

            @Override
            public void onFail(Object result) {
                activity.dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }
        }, "post", buildParams(), "api/Wallet.Recharge/coin");
    }

    /**
     * 绑定数据到adapter
     */
    private void parseRecords(String result) {
        try {
            JsonConverter jsonParser = new JsonConverter();
            Type type = new ResponseType<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean<AccounDetailVo> recordsList = jsonParser.fromJson(result, type);
            // A non-zero code shows the server message; a null data body is ignored.
            if ("0".equals(recordsList.getCode())) {
                ListBean<AccounDetailVo> listBody = recordsList.getData();
                if (null != listBody) {
                    List<AccounDetailVo> list = listBody.getList();
                    if(list != null && list.size() > 0){
                        img_consume_no_data.setVisibility(View.GONE);
                    }else {
                        img_consume_no_data.setVisibility(View.VISIBLE);
                    }
                    // An empty refresh clears the list and resets the cursor; an empty load-more
                    // just turns load-more off.
                    if (null == list || list.isEmpty()) {
                        if (refresh) {
                            adapter.setNewData(null);
                            requestId = "0";
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                        return;
                    }
                    if (refresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // 记录当前请求的requestId
                    requestId = list.get(list.size() - 1).getRequestId();
                    // E.g. 20 rows keep load-more on; 12 rows are appended and load-more is turned
                    // off.
                    if (list.size() < pageSize) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } else {
                ToastUtils.showToast(getContext(), recordsList.getMsg());
            }
        } catch (Exception e) {
            // A JSON parse failure is only printed, so the list keeps its previous contents.
            e.printStackTrace();
        }
    }

    /**
     * 账户记录参数
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        // A refresh asks from cursor "0"; load-more continues from requestId.
        if (refresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", String.valueOf(pageSize));
        return map;
    }
}
