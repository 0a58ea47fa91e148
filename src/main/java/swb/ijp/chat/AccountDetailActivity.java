/*
 * Shows the user's account detail records in a paged list with pull-to-refresh and load-more.
 * initData sets the title, builds the empty view, attaches the adapter and hooks the refresh
 * layout, while initListeners shows the loading dialog and posts the first request. Every page
 * goes through requestLoginGift: buildParams builds its parameters and agreeCall2 merges its
 * reply, and both are steered by isRefresh and lastRequestId. After each reply, success or
 * failure, requestRegisterCoupon puts in the empty view when the adapter holds no rows.
 */
package swb.ijp.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.AccountDetailAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AccounDetailVo;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 账户明细
 */
public class AccountDetailActivity extends BaseActivity {

    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * These three views come from one inflated empty layout that is kept for reuse, so the reload
     * button and the tip text can be changed each time the list turns out empty.
     */
    private TextView emptyTipsTv;
    private Button reloadButton;
    private View emptyView;
    private AccountDetailAdapter adapter;
    /**
     * Sent as _rows. A reply shorter than this tells agreeCall2 there is nothing more to load.
     */
    private int pageSize = 20;
    /**
     * True for pull-to-refresh and the first load, false for load-more. It is read when
     * buildParams runs and again when the reply is parsed, so it must not change between a request
     * and its reply.
     */
    private boolean isRefresh = true;
    /**
     * Request id of the last row received, sent as _request_id on load-more. It is reset to "0"
     * when a refresh returns no rows.
     */
    private String lastRequestId;

    @Override
    public void initData() {
        super.initData();

        tvTitle.setText("账户明细");

        initBaseLayout();
        receiveMonthlyReward();
        requestSignInList();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        showLoadingDialog();
        requestLoginGift();
    }

    /**
     * 返回
     */
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    private void initBaseLayout() {
        // Inflated with no parent because the adapter takes it later through setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyTipsTv = emptyView.findViewById(R.id.empty_tips_tv);
        reloadButton = emptyView.findViewById(R.id.reload_tv);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // Retries using whatever isRefresh currently holds.
                requestLoginGift();
            }
        });
    }

    /**
     * 列表为空时显示空布局
     */
    private void requestRegisterCoupon() {
        // Guards calls made before receiveMonthlyReward has created the adapter.
        if (adapter == null) {
            return;
        }
        // Rows already on screen stay visible even after a failed request; only an empty list gets
        // the empty view. With no network the reload button is offered; otherwise the button is
        // hidden and the no-records tip is shown.
        if (adapter.getData().size() == 0) {
            if (!ScreenUtils.isNetworkConnected((Context) this)) {
                reloadButton.setVisibility(View.VISIBLE);
                emptyTipsTv.setText(R.string.network_error);
            } else {
                reloadButton.setVisibility(View.GONE);
                emptyTipsTv.setText(R.string.no_account_detail_tips);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    private void receiveMonthlyReward() {
        adapter = new AccountDetailAdapter();
        adapter.setNewData(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void requestSignInList() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                claimIntegral();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestRegisterCoupon2();
            }
        });
    }

    private void claimIntegral() {
        // The flag has to be set before requestLoginGift, because buildParams reads it while the
        // request is being built.
        isRefresh = true;
        requestLoginGift();
    }

    private void requestRegisterCoupon2() {
        isRefresh = false;
        requestLoginGift();
    }

    private void requestLoginGift() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onFail(Object data) {
                                                    // Both end calls run whichever action started the
                                                    // request, so whichever indicator is running closes.
                                                    // finishRefresh(1000) waits 1000 ms before closing
                                                    // the header.
                                                    dismissLoadingDialog();
                                                    swipeRefreshLayout.finishRefresh(1000);
                                                    swipeRefreshLayout.finishLoadMore();
                                                    requestRegisterCoupon();
                                                }

                                                @Override
                                                public void onSuccess(Object data) {
                                                    dismissLoadingDialog();
                                                    swipeRefreshLayout.finishRefresh(1000);
                                                    swipeRefreshLayout.finishLoadMore();

                                                    // A null body leaves the rows unchanged and falls
                                                    // through to the empty-view check.
                                                    if (data != null) {
                                                        agreeCall2((String) data);
                                                    }
                                                    requestRegisterCoupon();
                                                }
                                            }, "post",
                buildParams(), "api/Wallet.Recharge/coin");
    }

    /**
     * Parses the body as a list response. A code of "0" is taken as success; any other code shows
     * the server message as a toast and leaves the rows untouched. Any exception while parsing is
     * caught and printed, so the rows stay as they were.
     */
    private void agreeCall2(String data) {
        try {
            JsonParser gson = new JsonParser();
            Type type = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean<AccounDetailVo> baseResponse = gson.parse(data, type);
            if ("0".equals(baseResponse.getCode())) {
                ListBean<AccounDetailVo> listBean = baseResponse.getData();
                if (listBean != null) {

                    List<AccounDetailVo> list = listBean.getList();
                    // On a refresh the rows replace the list; on load-more they are appended. With
                    // pageSize 20, a page of 20 rows keeps load-more on, and a page of 13 rows
                    // turns it off since no further page is expected.
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        lastRequestId = list.get(list.size() - 1).getRequestId();
                        if (list.size() < pageSize) {
                            // 没有更多数据了
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // An empty refresh clears the list and resets the cursor; an empty
                        // load-more only turns load-more off.
                        if (isRefresh) {
                            adapter.setNewData(null);
                            lastRequestId = "0";
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), baseResponse.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh always asks from "0" and load-more from lastRequestId. For example, after a page
     * whose last row has id X, the next load-more sends _request_id=X and _rows=20.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> maps = new HashMap<>();
        if (isRefresh) {
            maps.put("_request_id", "0");
        } else {
            maps.put("_request_id", lastRequestId);
        }
        maps.put("_rows", String.valueOf(pageSize));
        return maps;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_details_layout;
    }
}
