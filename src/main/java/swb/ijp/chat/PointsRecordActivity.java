/*
 * Shows two paged record lists on tabs chosen by a radio group. Points records come from
 * "api/Wallet.Withdraw/pointslog" and fill recyclerView under swipeRefreshLayout. Exchange records
 * come from "api/wallet.withdraw/exchangeLog" and fill recyclerView2 under swipeRefreshLayout2.
 * recordType names the current tab, and every request goes through agreeCall2, which takes its
 * parameters from buildParams and passes replies for the current tab to homeAgreeCall. Both tabs
 * share isRefresh, lastRequestId and pageSize: isRefresh chooses between restarting at cursor "0"
 * and continuing from lastRequestId, and whether a page replaces or extends the list.
 */
package swb.ijp.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.IntegralDetailAdapter;
import com.valnorix.ijo.adapter.IntegralExchangeAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.InteExchargeBean;
import com.valnorix.ijo.bean.IntePointsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class PointsRecordActivity extends BaseActivity{

    @BindView(R.id.back_img)
    ImageView imageView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    @BindView(R.id.rb_diamond_record)
    RadioButton rbjf;

    @BindView(R.id.rb_extract_record)
    RadioButton rbdh;

    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.swipeLayout2)
    SmartRefreshLayout swipeRefreshLayout2;

    /**
     * Set true by a tab switch or a pull, and false by a load-more. agreeCall2 captures it for
     * each request and writes it back before parsing.
     */
    private boolean isRefresh;
    /**
     * One cursor serves both tabs, and whichever tab's page was parsed last sets it. A tab switch
     * sends "0", so the new tab's first page then replaces it.
     */
    private String lastRequestId = "0";
    /**
     * Rows per request. A shorter page turns off load-more for that tab.
     */
    private int pageSize=20;
    private IntegralDetailAdapter pointsAdapter;
    private IntegralExchangeAdapter exchangeAdapter;
    private View pointsEmptyView;
    private TextView pointsEmptyTips;
    private ImageView pointsEmptyImage;
    private Button pointsReloadButton;
    private View exchangeEmptyView;
    private TextView exchangeEmptyTips;
    private ImageView exchangeEmptyImage;
    private Button exchangeReloadButton;
    /**
     * Holds only the last points page parsed, not the full list shown.
     */
    private List<IntePointsBean.ListBean> pointsList;
    /**
     * Holds only the last exchange page parsed, not the full list shown.
     */
    private List<InteExchargeBean.ListBean> exchangeList;
    /**
     * Starts on the points tab, so the first request from initListeners asks for points records.
     */
    private RecordType recordType = RecordType.DIAMOND;

    enum RecordType{
        DIAMOND,EXTRACT
    }
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("积分清单");

        // Creates both adapters and sets the tab listener. homeAgreeCall and the empty-view
        // methods dereference these adapters.
        receiveMonthlyReward();
        // Puts the same refresh and load-more handlers on both layouts. The endpoint used is
        // chosen by recordType, not by which layout was pulled.
        requestSignInList();
        initBaseLayout();
        requestRegisterCoupon();
        // Stops any refresh or load-more animation still running on either layout. finishRefresh
        // waits 1000 ms before it closes.
        swipeRefreshLayout.finishRefresh(1000);
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout2.finishRefresh(1000);
        swipeRefreshLayout2.finishLoadMore();
    }

    /**
     * 提现
     */
    private void initBaseLayout() {
        // Inflated with no parent. updatePointsEmptyView attaches it to pointsAdapter.
        pointsEmptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout,null);
        pointsEmptyTips = pointsEmptyView.findViewById(R.id.empty_tips_tv);
        pointsEmptyImage = pointsEmptyView.findViewById(R.id.imgV_empty);
        pointsReloadButton = pointsEmptyView.findViewById(R.id.reload_tv);
        pointsEmptyImage.setImageResource(R.mipmap.empty_view_withdraw);
        // Retries the current tab with isRefresh as it stands, so the request sends either "0" or
        // lastRequestId.
        pointsReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                fetchCurrentRecords();
            }
        });
    }

    /**
     * 兑换
     */
    private void requestRegisterCoupon() {
        // Builds the same kind of empty view for the exchange tab, attached later by
        // updateExchangeEmptyView.
        exchangeEmptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout,null);
        exchangeEmptyTips = exchangeEmptyView.findViewById(R.id.empty_tips_tv);
        exchangeEmptyImage = exchangeEmptyView.findViewById(R.id.imgV_empty);
        exchangeReloadButton = exchangeEmptyView.findViewById(R.id.reload_tv);
        exchangeEmptyImage.setImageResource(R.mipmap.empty_view_withdraw);
        exchangeReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                fetchCurrentRecords();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Either callback in agreeCall2 dismisses this dialog. isRefresh is still false and
        // lastRequestId is "0", so the first points page is requested and appended.
        showLoadingDialog();
        fetchCurrentRecords();
    }

    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

    private void receiveMonthlyReward() {
        pointsAdapter = new IntegralDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pointsAdapter);

        exchangeAdapter = new IntegralExchangeAdapter();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(exchangeAdapter);
        // Each branch sets recordType before calling agreeCall2, which captures it. If recordType
        // were set afterwards, the reply would carry the old tab and be dropped as stale.
        // isRefresh is true, so the new tab starts at cursor "0" and its page replaces the list.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads each button's checked state rather than checkedId. If neither button is
                // checked, no request is sent.
                if(rbjf.isChecked()){
                    isRefresh = true;
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout2.setVisibility(View.GONE);
                    recordType = RecordType.DIAMOND;
                    agreeCall2("api/Wallet.Withdraw/pointslog");

                }else if(rbdh.isChecked()){
                    isRefresh = true;
                    swipeRefreshLayout.setVisibility(View.GONE);
                    swipeRefreshLayout2.setVisibility(View.VISIBLE);
                    recordType = RecordType.EXTRACT;
                    agreeCall2("api/wallet.withdraw/exchangeLog");
                }
            }
        });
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
                requestLoginGift();
            }
        });
        swipeRefreshLayout2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                claimIntegral();
            }
        });
        swipeRefreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestLoginGift();
            }
        });
    }

    /**
     * Pull path for either layout: the current tab restarts at cursor "0" and its list is
     * replaced.
     */
    private void claimIntegral() {
        isRefresh = true;
        fetchCurrentRecords();
    }

    /**
     * Load-more path for either layout: the current tab continues from lastRequestId and the page
     * is appended.
     */
    private void requestLoginGift() {
        isRefresh = false;
        fetchCurrentRecords();
    }

    /**
     * 获取当前记录
     */
    private void fetchCurrentRecords() {
        // Each RecordType value maps to one endpoint. The radio group listener uses the same two
        // URLs.
        switch(recordType){
            case DIAMOND:
                agreeCall2("api/Wallet.Withdraw/pointslog");
                break;
            case EXTRACT:
                agreeCall2("api/wallet.withdraw/exchangeLog");
                break;
        }
    }

    /**
     * Both callbacks finish both layouts, whichever tab made the request. A null result, or one
     * for a tab that is no longer selected, skips parsing and leaves the list as it was. A
     * non-null result is cast to String. A failure updates the empty view of the requesting tab.
     */
    private void agreeCall2(String url){
        // Both values are captured at request time, the same moment buildParams reads isRefresh
        // below. The request and its parsing therefore agree even if the user switches tab or
        // pulls before the reply.
        final RecordType requestType = recordType;
        final boolean refresh = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            @RequiresApi(api = 24)
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
                // Example: a points load-more is pending when the user picks the exchange tab.
                // recordType is now EXTRACT, so the points reply only stops the animations and is
                // not parsed.
                if (null != result && requestType == recordType) {
                    String responseBodyData = (String) result;
                    // Restores the flag this request was sent with, since a later request may have
                    // changed it. homeAgreeCall uses the flag to choose between replacing and
                    // appending.
                    isRefresh = refresh;
                    PointsRecordActivity.this.homeAgreeCall(responseBodyData);
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
                if (requestType == RecordType.DIAMOND) {
                    PointsRecordActivity.this.updatePointsEmptyView();
                } else {
                    PointsRecordActivity.this.updateExchangeEmptyView();
                }
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
            }
        }, "get", buildParams(), url);
    }

    private void updatePointsEmptyView() {
        // Acts only when the points list is empty. When rows are present, nothing changes.
        if ((pointsAdapter.getData().size() == 0)) {
            // Offline, the view shows the network error text and a reload button whose click
            // retries through fetchCurrentRecords. Online, it shows the no-records text and hides
            // the button.
            if(!ScreenUtils.isNetworkConnected((Context) this)){
                pointsReloadButton.setVisibility(View.VISIBLE);
                pointsEmptyTips.setText(R.string.network_error);
            }else {
                pointsReloadButton.setVisibility(View.GONE);
                pointsEmptyTips.setText("暂无明细");
            }
            pointsAdapter.setEmptyView(pointsEmptyView);
        }
    }

    private void updateExchangeEmptyView() {
        // Follows the same rule as updatePointsEmptyView, for the exchange tab and its reload
        // button.
        if ((exchangeAdapter.getData().size() == 0)) {
            if(!ScreenUtils.isNetworkConnected((Context) this)){
                exchangeReloadButton.setVisibility(View.VISIBLE);
                exchangeEmptyTips.setText(R.string.network_error);
            }else {
                exchangeReloadButton.setVisibility(View.GONE);
                exchangeEmptyTips.setText("暂无明细");
            }
            exchangeAdapter.setEmptyView(exchangeEmptyView);
        }
    }

    private void homeAgreeCall(String response) {
        BaseBean baseBean;
        // agreeCall2 passes only responses for the tab that is still selected.
        switch(recordType){
            case DIAMOND:
                // Code "0" is success. Any other code is shown as a toast, and the list, cursor
                // and load-more state stay as they were.
                baseBean = (BaseBean) new JsonParser().fromJson(response,new TypeToken<BaseBean<IntePointsBean>>() {}.getType());
                if ("0".equals(baseBean.getCode())) {
                    IntePointsBean airCoin = (IntePointsBean) baseBean.getData();
                    pointsList = airCoin.getList();
                    // A null or empty page ends paging for this tab. On a refresh it also clears
                    // the list and resets the cursor to "0". On a load-more the rows already shown
                    // stay.
                    if (null == pointsList || pointsList.isEmpty()) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            pointsAdapter.setNewData(null);
                            lastRequestId = "0";
                        }
                    } else {
                        // an entry whose date equals the previous entry's gets "0" as its date
                        String date0=null;
                        // date0 keeps the previous entry's original date, read before any
                        // overwrite, so a whole run is caught: dates A, A, A, B become A, "0",
                        // "0", B. The pass restarts with each page, so the first entry of an
                        // appended page keeps its date.
                        for(int i=0;i<pointsList.size();i++){
                            String creatTime=pointsList.get(i).getDate();
                            if(date0!=null&&date0.equals(creatTime)){
                                pointsList.get(i).setDate("0");
                            }
                            date0=creatTime;
                        }
                        if (isRefresh) {
                            pointsAdapter.setNewData(pointsList);
                        } else {
                            pointsAdapter.addData(pointsList);
                        }

                        // The cursor becomes the last entry's _request_id for the next load-more.
                        lastRequestId = pointsList.get(pointsList.size() - 1).get_request_id();
                        // Example with pageSize 20: a page of 20 entries keeps load-more on, and a
                        // page of 12 turns it off.
                        if (pointsList.size() < pageSize) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    }
                    // Runs after every successful parse, so a refresh that empties the list shows
                    // the empty view.
                    updatePointsEmptyView();
                } else {
                    ToastUtils.showToast(PointsRecordActivity.this,baseBean.getMsg());
                }
                break;
            case EXTRACT:
                // Handles the exchange reply like the points case, with no date pass, on
                // swipeRefreshLayout2 and exchangeAdapter.
                baseBean = (BaseBean) new JsonParser().fromJson(response,new TypeToken<BaseBean<InteExchargeBean>>() {}.getType());
                if ("0".equals(baseBean.getCode())) {
                    InteExchargeBean exchangeBean = (InteExchargeBean) baseBean.getData();
                    exchangeList = exchangeBean.getList();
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

                        // This overwrites the same shared cursor that the points branch sets.
                        lastRequestId = exchangeList.get(exchangeList.size() - 1).get_request_id();
                        if (exchangeList.size() < pageSize) {
                            swipeRefreshLayout2.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout2.setEnableLoadMore(true);
                        }
                    }
                    updateExchangeEmptyView();
                } else {
                    ToastUtils.showToast(PointsRecordActivity.this,baseBean.getMsg());
                }
                break;
        }


        response.equals("api/Wallet.Withdraw/pointslog");

    }

    /**
     * Called inside agreeCall2 when the request is made. Example: a pull sends _request_id "0" and
     * _rows "20", and a load-more sends the current lastRequestId and "20".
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
        // This layout must hold every id bound in PointsRecordActivity_ViewBinding, or binding
        // fails.
        return R.layout.acitivity_inte_dh_details_layout;
    }
}
