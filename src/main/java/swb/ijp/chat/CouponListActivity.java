/*
 * Shows a paged list of recharge coupons and returns the chosen one to the caller. initListeners
 * sets up the adapter and the two refresh gestures, then starts the first fetch. requestSignInList
 * posts the page request, and its callback either replaces or appends rows. The shared fields
 * isRefresh, loadType and requestId must be set before each fetch, because the callback reads them
 * to decide how to merge rows and which indicator to close. Paging uses a cursor: the last coupon
 * id of each non-empty page becomes the next _request_id.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.Gson;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CouponListAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.RechargeCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.coupon_rv)
    RecyclerView coupon_rv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    private CouponListAdapter couponAdapter;

    /**
     * True when the next response should replace the whole list rather than append to it; the
     * initial load and pull-to-refresh set it, and load-more clears it.
     */
    private boolean isRefresh;

    /**
     * Paging cursor sent as _request_id when appending; it starts at "0" and after each non-empty
     * page holds that page's last coupon id.
     */
    private String requestId = "0";
    private String pageSize = "20";
    /**
     * receiveMonthlyReward reads this value to pick the indicator to close, so value 0 closes
     * neither.
     */
    int loadType = 0;//加载类型 0默认加载 1下拉刷新 2上拉加载

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }


    @Override
    public void initData() {
        super.initData();
        title_tv.setText("我的优惠券");
    }


    @Override
    public void initListeners() {
        super.initListeners();
        couponAdapter = new CouponListAdapter();
        // The adapter starts with no rows before it is attached, so the list stays blank until the
        // first response arrives.
        couponAdapter.setNewData(null);
        couponAdapter.bindToRecyclerView(coupon_rv);
        coupon_rv.setLayoutManager(new LinearLayoutManager(this));
        coupon_rv.setAdapter(couponAdapter);
        // The first fetch runs with isRefresh true, so its page replaces the empty list instead of
        // appending to it.
        isRefresh = true;
        ((SimpleItemAnimator) coupon_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the tv_operation child of a coupon whose expire is "0" returns a
                // result; taps on other children or on coupons with any other expire value do
                // nothing.
                RechargeCouponBean couponBean = (RechargeCouponBean) adapter.getData().get(position);
                int viewId = view.getId();
                if (viewId == R.id.tv_operation && TextUtils.equals(couponBean.getExpire(), "0")) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon_id",couponBean.getCoupon_id());
                    intent.putExtra("note",couponBean.getNote());
                    // The caller receives result code 101 with the coupon_id and note extras in
                    // onActivityResult, so changing either breaks what the caller reads.
                    setResult(101, intent);
                    finish();
                }
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new cn.valnorix.api.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRegisterCoupon();
            }
        });

        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new cn.valnorix.api.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initBaseLayout();
            }
        });

        // Initial load: loadType is still 0 here, so when this request completes no refresh or
        // load-more indicator is told to finish.
        requestSignInList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    private void initBaseLayout() {
        // Load-more path: appends the page after requestId, and loadType 2 makes the response
        // close the footer indicator.
        isRefresh = false;
        loadType = 2;
        requestSignInList();
    }

    private void requestRegisterCoupon() {
        // Pull-to-refresh path: resets the cursor and sets isRefresh so the first page replaces
        // the existing rows, and loadType 1 makes the response close the header.
        loadType = 1;
        requestId = "0";
        isRefresh = true;
        requestSignInList();
    }

    private void receiveMonthlyReward() {
        // Closes whichever indicator started this fetch, passing 1000 ms to finishRefresh; it runs
        // on success and on failure, so a failed request does not leave a spinner running.
        if (1 == loadType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadType) {
            refreshLayout.finishLoadMore();
        }
    }

    private void requestSignInList() {
        HashMap<String, String> par = new HashMap<String, String>();
        // A refresh always asks from "0" whatever requestId holds; for example, after two pages
        // requestId may be "57", but a refresh still sends "0".
        if (isRefresh) {
            par.put("_request_id", "0");
        } else {
            par.put("_request_id", requestId);
        }
        par.put("_rows", pageSize);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                receiveMonthlyReward();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<RechargeCouponBean>>() {
                }.getType();
                BaseListBean<RechargeCouponBean> resultBean = jsonParser.fromJson((String) result, type);
                // Only code "0" with a non-empty list changes anything; an empty page leaves the
                // rows and requestId unchanged, so the next load-more sends the same cursor again.
                if ("0".equals(resultBean.getCode())) {
                    if (resultBean.getData() != null && resultBean.getData().getList() != null && resultBean.getData().getList().size() > 0) {
                        List<RechargeCouponBean> couponList = resultBean.getData().getList();
                        if (isRefresh) {
                            couponAdapter.setNewData(couponList);
                        } else {
                            // Appends in place to the adapter's own data list, then a full notify
                            // redraws every row.
                            couponAdapter.getData().addAll(couponList);
                            couponAdapter.notifyDataSetChanged();
                        }
                        // For example, a page whose last row has coupon_id 57 makes the next
                        // load-more send _request_id "57".
                        requestId = String.valueOf(couponList.get(couponList.size() - 1).getCoupon_id());
                    }
                }
            }

            @Override
            public void onFail(Object result) {
                receiveMonthlyReward();
            }
        }, "post", par, "api/Wallet.Recharge/rechargeCoupon");
    }


}
