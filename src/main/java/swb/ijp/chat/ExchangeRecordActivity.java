/*
 * Shows one paged list of exchange records from the "api/home.share/exchangeLog" endpoint, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. initData builds the adapter, hooks the
 * refresh listeners and inflates an empty view, and initListeners sends the first request. Every
 * request goes through agreeCall2, which takes its parameters from buildParams and passes a
 * successful body to homeAgreeCall. The fields isRefresh and lastRequestId are shared by these
 * steps. isRefresh chooses between restarting at cursor "0" and continuing from lastRequestId, and
 * it also decides whether a parsed page replaces the list or extends it.
 */
package swb.ijp.chat;

import android.content.Context;
import android.support.annotation.RequiresApi;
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

import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.IntegralExchangeAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.InteExchargeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class ExchangeRecordActivity extends BaseActivity{

    @BindView(R.id.back_img)
    ImageView imageView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.swipeLayout2)
    SmartRefreshLayout swipeRefreshLayout2;

    /**
     * True for a pull-to-refresh and false for the first load and for load-more. buildParams reads
     * it when a request is sent, and homeAgreeCall reads it again when the response is parsed.
     */
    private boolean isRefresh;
    /**
     * Paging cursor: the _request_id of the last item received, or "0" to start from the top.
     * Because it starts at "0", the first load asks for the first page even though isRefresh is
     * still false.
     */
    private String lastRequestId = "0";
    /**
     * Rows asked for per request. A page shorter than this is taken as the last page.
     */
    private int pageSize=20;
    private IntegralExchangeAdapter exchangeAdapter;
    private View emptyView;
    private TextView emptyTips;
    private ImageView emptyImage;
    private Button reloadButton;
    /**
     * Holds only the last page parsed, not the whole list shown by the adapter.
     */
    private List<InteExchargeBean.ListBean> exchangeList;

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("兑换明细");
        // Creates exchangeAdapter and attaches it to recyclerView2. homeAgreeCall and
        // updateEmptyView both dereference exchangeAdapter.
        requestRegisterCoupon();
        receiveMonthlyReward();
        initBaseLayout();
        // Stops any refresh or load-more animation still running. finishRefresh waits 1000 ms
        // before it closes.
        swipeRefreshLayout2.finishRefresh(1000);
        swipeRefreshLayout2.finishLoadMore();
    }

    /**
     * 提现
     */
    private void initBaseLayout() {
        // Inflated with no parent. It is attached only when updateEmptyView hands it to the
        // adapter.
        emptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout,null);
        emptyTips = emptyView.findViewById(R.id.empty_tips_tv);
        emptyImage = emptyView.findViewById(R.id.imgV_empty);
        reloadButton = emptyView.findViewById(R.id.reload_tv);
        emptyImage.setImageResource(R.mipmap.empty_view_withdraw);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Either callback in agreeCall2 dismisses this dialog. The request goes out with isRefresh
        // still false and lastRequestId "0", so the result is appended to the empty adapter.
        showLoadingDialog();
        requestLoginGift();
    }

    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

    private void requestRegisterCoupon() {
        exchangeAdapter = new IntegralExchangeAdapter();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(exchangeAdapter);
    }

    private void receiveMonthlyReward() {
        // Both lambdas only forward the call. The refresh path and the load-more path differ only
        // in the isRefresh value they set before requesting.
        swipeRefreshLayout2.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
        swipeRefreshLayout2.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            onLoadMoreRequested(refreshLayout);
        });
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        requestSignInList();
    }

    private void onLoadMoreRequested(RefreshLayout refreslayout) {
        claimIntegral();
    }

    /**
     * Pull path: the cursor goes back to "0", and homeAgreeCall replaces the list.
     */
    private void requestSignInList() {
        isRefresh = true;
        requestLoginGift();
    }

    /**
     * Load-more path: the request continues from lastRequestId, and homeAgreeCall appends the
     * page.
     */
    private void claimIntegral() {
        isRefresh = false;
        requestLoginGift();
    }

    private void requestLoginGift() {
        // Sent as a GET with the parameters from buildParams.
        agreeCall2("api/home.share/exchangeLog");

    }

    private void agreeCall2(String url){
        // Both callbacks dismiss the dialog and end both animations, so the layout stops spinning
        // whether the request succeeds or fails.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            @RequiresApi(api = 24)
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
                // A null result skips parsing. A non-null result must be a String, since it is
                // cast before parsing.
                if (null != result) {
                    String responseBodyData = (String) result;
                    ExchangeRecordActivity.this.homeAgreeCall(responseBodyData);
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
            }
        }, "get", buildParams(), url);
    }

    private void updateEmptyView() {
        // Acts only when the adapter holds no rows. When rows are present, nothing changes.
        if ((exchangeAdapter.getData().size() == 0)) {
            // With no network connection, the empty view shows the network error text and the
            // reload button. Otherwise it shows the no-records text and hides the button.
            if(!ScreenUtils.isNetworkConnected((Context) this)){
                reloadButton.setVisibility(View.VISIBLE);
                emptyTips.setText(R.string.network_error);
            }else {
                reloadButton.setVisibility(View.GONE);
                emptyTips.setText("暂无明细");
            }
            exchangeAdapter.setEmptyView(emptyView);
        }
    }

    private void homeAgreeCall(String response) {
        // A code of "0" means success. Any other code is shown as a toast of its message, and the
        // list, cursor and load-more state are left as they were.
        BaseBean baseBean = (BaseBean) new JsonParser().fromJson(response,new TypeToken<BaseBean<InteExchargeBean>>() {}.getType());
        if ("0".equals(baseBean.getCode())) {
            InteExchargeBean exchangeBean = (InteExchargeBean) baseBean.getData();
            exchangeList = exchangeBean.getList();
            // A null or empty page ends paging, so load-more is turned off. On a refresh the list
            // is also cleared and the cursor reset to "0". On a load-more the rows already shown
            // stay.
            if (null == exchangeList || exchangeList.isEmpty()) {
                swipeRefreshLayout2.setEnableLoadMore(false);
                if (isRefresh) {
                    exchangeAdapter.setNewData(null);
                    lastRequestId = "0";
                }
            } else {
                if (isRefresh) {
                    exchangeAdapter.setNewData(exchangeList);
                } else {
                    exchangeAdapter.addData(exchangeList);
                }

                // The cursor becomes the last item's _request_id, so the next load-more continues
                // after it.
                lastRequestId = exchangeList.get(exchangeList.size() - 1).get_request_id();
                // Example with pageSize 20: a page of 20 keeps load-more on. A following page of 7
                // is appended and turns load-more off.
                if (exchangeList.size() < pageSize) {
                    swipeRefreshLayout2.setEnableLoadMore(false);
                } else {
                    swipeRefreshLayout2.setEnableLoadMore(true);
                }
            }
            // Runs after every successful parse, so a refresh that empties the list shows the
            // empty view.
            updateEmptyView();
        } else {
            ToastUtils.showToast(ExchangeRecordActivity.this,baseBean.getMsg());
        }

    }

    /**
     * Example: a refresh sends _request_id "0" and _rows "20". A load-more sends the current
     * lastRequestId and "20".
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_inte_dh_details_user_layout;
    }
}
