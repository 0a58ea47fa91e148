/*
 * Shows an earnings screen with a header holding the commission and diamond totals and a three-way
 * radio choice between diamond, income and withdraw-log records, a paged record list below it, and
 * a notice flipper. Each list load goes through agreeCall2, which posts paging parameters from
 * buildRequestParams and passes the JSON to homeAgreeCall. homeAgreeCall either replaces or
 * appends adapter rows, depending on the shared refreshing flag, and moves the lastRequestId
 * cursor forward. listRequestSeq tags each list request so only the newest response changes the
 * rows. The callbacks depend on the adapter, header views and empty view that initData creates.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.AccountDetailAdapter3;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.NoticeBean;
import com.valnorix.ijo.bean.WithdrawDetailBean;
import com.valnorix.ijo.bean.WithdrawInfo;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.NoticeFlipperView;

public class DetailActivity extends BaseActivity {
    private AccountDetailAdapter3 adapter;
    TextView accountDetailTv;

    /**
     * Selects the endpoint in requestLoginGift and in the radio listener, and the adapter filter
     * type "1", "2" or "3" in homeAgreeCall.
     */
    enum RecordType {
        DIAMOND, INCOME, EXTRACT;
    }

    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.commission_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.crash_tv)
    TextView tvPickCrash;
    @BindView(R.id.notice_layout)
    NoticeFlipperView noticeViewFlipperLayout;
    private View emptyView;
    private TextView emptyTipsTv;
    private ImageView emptyImageView;
    private Button reloadButton;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    TextView commissionAmountTv;
    TextView meizuanAmountTv;
    /**
     * Sent as _request_id on load-more. It is set from the last item of each non-empty page and
     * reset to "0" only when a refresh returns no data object.
     */
    private String lastRequestId = "0";  // 已加载的最后一条记录的 id，用于分页
    private int pageSize = 20;  // 分页大小
    /**
     * When true, the next list response replaces the rows and the request starts from id "0". When
     * false, rows are appended from lastRequestId. It is set before each load that needs a mode.
     */
    private boolean refreshing = false;  // 是否为下拉刷新
    private RecordType recordType = RecordType.DIAMOND;
    /**
     * Incremented by each agreeCall2 call. A response whose captured number no longer matches is
     * not applied, so switching tabs quickly cannot leave an older tab's rows on screen.
     */
    private int listRequestSeq = 0;  // 最近一次列表请求的序号

    @Override
    public int getLayoutId() {
        return R.layout.commissiont_details_layout;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的收益");
        tvPickCrash.setVisibility(View.GONE);
        // requestRegisterCoupon builds the header and adapter, receiveMonthlyReward wires the pull
        // gestures, and initBaseLayout prepares the footer that updateEmptyState shows.
        requestRegisterCoupon();
        receiveMonthlyReward();
        initBaseLayout();
    }

    private void initBaseLayout() {
        // Inflated with no parent because it is only ever attached as an adapter footer, never
        // added to the layout directly.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyTipsTv = emptyView.findViewById(R.id.empty_tips_tv);
        emptyImageView = emptyView.findViewById(R.id.imgV_empty);
        reloadButton = emptyView.findViewById(R.id.reload_tv);
        emptyImageView.setImageResource(R.mipmap.empty_view_withdraw);
        // Retries the current tab with whatever refreshing value is set, and also refetches the
        // totals.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                requestLoginGift();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        showLoadingDialog();
        // The first load runs with refreshing still false, but lastRequestId is still "0". The
        // request therefore matches a refresh, and addData on an empty adapter gives the same
        // rows.
        requestLoginGift();
        // Notices are requested only here, once per screen setup.
        loadNotice();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.crash_tv)
    public void pickCrash() {
        startActivity(new Intent(this, WithdrawActivity.class));
    }

    private void requestRegisterCoupon() {
        View headView = getLayoutInflater().inflate(R.layout.commission_list_head, null);
        commissionAmountTv = headView.findViewById(R.id.commission_amount_tv);
        meizuanAmountTv = headView.findViewById(R.id.meizuan_amount_tv);
        accountDetailTv = headView.findViewById(R.id.account_detail_tv);

        RadioGroup radioGroup = headView.findViewById(R.id.radio_group);
        RadioButton diamondRb = headView.findViewById(R.id.rb_diamond_record);
        RadioButton incomeRb = headView.findViewById(R.id.rb_income_record);
        RadioButton extractRb = headView.findViewById(R.id.rb_extract_record);
        // Each change of the checked button forces refresh mode and reloads the chosen list
        // directly. Unlike requestLoginGift, this path does not refetch the header totals.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (diamondRb.isChecked()) {
                    refreshing = true;
                    recordType = RecordType.DIAMOND;
                    agreeCall2("api/Wallet.Withdraw/diamond");
                } else if (incomeRb.isChecked()) {
                    refreshing = true;
                    recordType = RecordType.INCOME;
                    agreeCall2("api/Wallet.Withdraw/income");
                } else if (extractRb.isChecked()) {
                    refreshing = true;
                    recordType = RecordType.EXTRACT;
                    agreeCall2("api/Wallet.Withdraw/withdrawLog");
                }
            }
        });

        adapter = new AccountDetailAdapter3();
        // Starts empty, so updateEmptyState sees no rows until the first page arrives.
        adapter.setNewData(null);
        // The header is part of the adapter, so the totals and tabs scroll with the records.
        adapter.addHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void receiveMonthlyReward() {
        // A pull-down reloads from the start in refresh mode, and a pull-up appends the next page.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestSignInList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                claimIntegral();
            }
        });
    }

    private void requestSignInList() {
        refreshing = true;
        requestLoginGift();
    }

    private void claimIntegral() {
        refreshing = false;
        requestLoginGift();
    }

    private void requestLoginGift() {
        // Reloads the list for the current tab, then always refetches the totals as well.
        switch (recordType) {
            case DIAMOND:
                agreeCall2("api/Wallet.Withdraw/diamond");
                break;
            case INCOME:
                agreeCall2("api/Wallet.Withdraw/income");
                break;
            case EXTRACT:
                agreeCall2("api/Wallet.Withdraw/withdrawLog");
                break;
        }
        loadWithdrawInfo();
    }

    private void loadNotice() {
        HashMap params = new HashMap<>();
        // Asks for the first page (request id "0", 20 rows) of notice category "4".
        params.put("cate", "4");
        params.put("_request_id", "0");
        params.put("_rows", 20);//每页显示条数
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type beanType = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = jsonParser.fromJson((String) result, beanType);
                NoticeBean bean = baseBean.getData();
                // A non-zero code or missing data leaves the flipper as it was. Only an empty or
                // missing list hides it.
                if (!"0".equals(baseBean.getCode()) || bean == null) {
                    return;
                }
                List<NoticeBean.ItemBean> noticeList = bean.getList();
                String canOff = bean.getCan_off();
                if (noticeList == null || noticeList.isEmpty()) {
                    noticeViewFlipperLayout.setVisibility(View.GONE);
                    return;
                }
                // The closable flag is true only when can_off is exactly "1".
                noticeViewFlipperLayout.showNotices(noticeList, "1".equals(canOff));
                noticeViewFlipperLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Home.notice/lists");
    }

    private void loadWithdrawInfo() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type beanType = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) result, beanType);
                // A failed response or a non-zero code keeps the previous totals. An empty string
                // for either amount also keeps that field's old text.
                if (!"0".equals(baseBean.getCode()) || baseBean.getData() == null) {
                    return;
                }
                String commissionAmountStr = baseBean.getData().getCommission();
                String meizuanAmountStr = baseBean.getData().getDiamond();
                if (!TextUtils.isEmpty(commissionAmountStr)) {
                    commissionAmountTv.setText(commissionAmountStr);
                }
                if (!TextUtils.isEmpty(meizuanAmountStr)) {
                    meizuanAmountTv.setText(meizuanAmountStr);
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", new HashMap<String, String>(), "api/Wallet.Withdraw/getInfo");
    }

    private void agreeCall2(String url) {
        // Captured before the request so the callback can tell whether a newer list request has
        // started since.
        final int seq = ++listRequestSeq;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                // Both indicators are finished on every outcome, so whichever gesture started the
                // load stops spinning. The refresh indicator closes after a 1000 ms delay.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A stale or null response still stops the spinners and rechecks the empty state,
                // but leaves the rows untouched.
                if (result != null && seq == listRequestSeq) {
                    homeAgreeCall((String) result);
                }
                // Runs after the rows are updated so the footer matches the new contents.
                updateEmptyState();
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                updateEmptyState();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }
        }, "post", buildRequestParams(), url);
    }

    private void updateEmptyState() {
        // With no rows, the empty view is shown as the footer. The reload button appears only when
        // there is no network connection. Once rows exist, the footer is removed.
        if (adapter.getData().size() == 0) {
            if (!ScreenUtils.isNetworkConnected(this)) {
                reloadButton.setVisibility(View.VISIBLE);
                emptyTipsTv.setText(R.string.network_error);
            } else {
                reloadButton.setVisibility(View.GONE);
                emptyTipsTv.setText("暂无记录");
            }
            // emptyView is the only footer this class adds, so a zero footer count means it is not
            // attached yet and adding it cannot duplicate it.
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(emptyView);
            }
        } else {
            adapter.removeFooterView(emptyView);
        }
    }

    private void homeAgreeCall(String result) {
        try {
            JsonParser jsonParser = new JsonParser();
            Type beanType = new TypeToken<BaseListBean<WithdrawDetailBean>>() {}.getType();
            BaseListBean<WithdrawDetailBean> baseListBean = jsonParser.fromJson(result, beanType);
            // A non-zero code shows the server message and leaves the rows, the cursor and the
            // load-more state unchanged.
            if (!"0".equals(baseListBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                return;
            }
            ListBean<WithdrawDetailBean> listBean = baseListBean.getData();
            if (listBean != null) {
                List<WithdrawDetailBean> resultList = listBean.getList();
                // Tells the adapter which record kind the incoming rows belong to.
                switch (recordType) {
                    case DIAMOND:
                        adapter.setFilterType("1");
                        break;
                    case INCOME:
                        adapter.setFilterType("2");
                        break;
                    case EXTRACT:
                        adapter.setFilterType("3");
                        break;
                }
                // In refresh mode the page replaces every row. Otherwise it is appended after the
                // rows already loaded.
                if (refreshing) {
                    adapter.setNewData(resultList);
                } else {
                    adapter.addData(resultList);
                }
                if (resultList.size() > 0) {
                    // The cursor becomes the last row's id, parsed and re-stringified, so "0042"
                    // becomes "42". A non-numeric id throws into the catch below after the rows
                    // were already applied, leaving the cursor unchanged.
                    lastRequestId = String.valueOf(Integer.parseInt(resultList.get(resultList.size() - 1).getRequestId()));
                    // A short page, for example 13 rows of 20, means there are no more pages, so
                    // load-more is switched off. A full page of 20 keeps it on. If the next page
                    // then comes back empty, load-more is turned off by the branch below.
                    if (resultList.size() < pageSize) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                // With no data object, a refresh clears the list and resets the cursor, while a
                // load-more only stops further paging.
                if (refreshing) {
                    adapter.setNewData(null);
                    lastRequestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } catch (Exception e) {
            // Parse and cast errors are only logged, and the list keeps whatever was applied
            // before the error.
            e.printStackTrace();
        }
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // A refresh always starts from the first record; a load-more continues after the last
        // loaded id.
        if (refreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        // Sent as a string. The same pageSize later decides whether another page may exist.
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    /**
     * Runs on the main thread for posted EventBusBean events. Only the message
     * "refreshCommissionDetail" reloads the current tab and the totals from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(EventBusBean eventBusBean) {
        if ("refreshCommissionDetail".equals(eventBusBean.getMessage())) {
            refreshing = true;
            requestLoginGift();
        }
    }
}
