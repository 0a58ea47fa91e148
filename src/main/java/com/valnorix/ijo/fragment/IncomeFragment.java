/*
 * Shows a paged commission list from the wallet endpoint, with pull-to-refresh and load-more.
 * refreshData and loadMore set the refreshing flag before calling requestIncome. buildParams and
 * both callbacks read that flag to choose the starting id, the spinner to close, and whether to
 * replace or append rows. parseIncomeList stores the last row's request id as the cursor for the
 * next page and turns load-more off once a page comes back short or empty. A refresh turns it back
 * on.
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
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.AccountDetailAdapter2;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.AccounDetailVo;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IncomeFragment extends BaseFragment2 {


    /**
     * Cast in onCreate, so the host must be a BaseActivity; it shows and hides the loading dialog
     * around every request.
     */
    private BaseActivity activity;
    private View rootView;

    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;

    private AccountDetailAdapter2 adapter;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Rows asked for per page; a reply with fewer rows is treated as the last page.
     */
    private int pageSize = 20;

    /**
     * True for the first load and pull-to-refresh, false for load-more; set before each request
     * and read again when its reply arrives.
     */
    private boolean refreshing = true;//刷新
    @BindView(R.id.img_income_no_data)
    ImageView img_income_no_data;
    /**
     * Cursor for load-more, holding the request id of the last row shown. It starts null and is
     * set from a successful reply; refresh requests ignore it and send "0".
     */
    private String lastRequestId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.income_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {

        requestIncome();
        initRecyclerView();
        initRefreshListeners();
    }

    private void initRecyclerView() {
        adapter = new AccountDetailAdapter2();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshListeners() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //触发刷新时的逻辑
                refreshData();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //触发加载更多时的逻辑
                LogUtils.debug("onLoadMore()", "1111111111");
                loadMore();
            }
        });
    }

    private void refreshData() {
        refreshing = true;
        // Re-enables load-more, which a short or empty page may have turned off.
        swipeRefreshLayout.setEnableLoadMore(true);
        requestIncome();
    }

    private void loadMore() {
        refreshing = false;
        requestIncome();
    }

    /**
     * Shows the loading dialog, then posts buildParams() to the commission endpoint. Either
     * callback hides the dialog and closes the refresh spinner (after 1000 ms) or the load-more
     * footer, according to refreshing. A null result on success is skipped.
     */
    private void requestIncome() {
        activity.showLoadingDialog();

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
                activity.dismissLoadingDialog();
                if (refreshing) {
                    swipeRefreshLayout.finishRefresh(1000);
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(Object result) {
                activity.dismissLoadingDialog();
                if (refreshing) {
                    swipeRefreshLayout.finishRefresh(1000);
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
                if (result != null) {

                    parseIncomeList((String) result);
                }
            }
        }, "post", buildParams(), "api/Wallet.Withdraw/commission");
    }

    /**
     * Example with pageSize 20: a refresh returning 20 rows replaces the list and sets
     * lastRequestId to row 20's id. A load-more returning 12 rows appends them, moves the cursor
     * to row 12's id and disables load-more, since 12 < 20. Any exception while parsing or
     * updating views is printed and swallowed.
     */
    private void parseIncomeList(String result) {
        try {

            JsonParser jsonParser = new JsonParser();
            Type type = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean<AccounDetailVo> baseBean = jsonParser.fromJson(result, type);
            if ("0".equals(baseBean.getCode())) {
                ListBean<AccounDetailVo> data = baseBean.getData();
                if (data != null) {
                    List<AccounDetailVo> dataDescList =data.getList();
                    if (dataDescList!=null&&dataDescList.size()>0){
                        // The empty-state image is decided by this reply alone, for refresh and
                        // load-more alike.
                        img_income_no_data.setVisibility(View.GONE);
                    }else{
                        img_income_no_data.setVisibility(View.VISIBLE);
                    }
                    // An empty refresh clears the list and resets the cursor to "0"; an empty
                    // load-more only turns load-more off.
                    if (dataDescList==null||dataDescList.isEmpty()){
                        if (refreshing){
                            adapter.setNewData(null);
                            lastRequestId = "0";
                        }else{
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }else{
                        if (refreshing) {
                            adapter.setNewData(dataDescList);
                        } else {
                            adapter.addData(dataDescList);
                        }
                        lastRequestId = dataDescList.get(dataDescList.size() - 1).getRequestId();

                        if (dataDescList.size() < pageSize) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                }
            } else {
                // Non-"0" codes show the server's msg and leave the list, cursor and load-more
                // state unchanged.
                ToastUtils.showToast(getContext(), baseBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh always starts from "0"; load-more continues from lastRequestId. _rows is pageSize as
     * text, "20".
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();

        if (refreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }
}
