/*
 * Shows a points summary and a two-column grid of items from a pointsInfo endpoint; the UserType
 * extra picks the wallet or the share endpoint. Every fetch goes through requestSignInList with
 * the same first-page parameters: on resume, on pull-down, on load-more, and on a
 * refreshIntegralDetail EventBus message. loadMode tells the shared callback which animation to
 * end. Tapping an item opens PointsExchangeActivity with that item's fields, and EnterType sets
 * the header text and the record screen it opens. initViews must read the extras and initView must
 * build the adapter before initData attaches its listeners.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.IntegralAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.InteInfoBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeActivity extends BaseActivity implements View.OnClickListener {

    private IntegralAdapter integralAdapter;
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_old_day_money)
    TextView tv_old_day_money;
    @BindView(R.id.tv_mainfest)
    TextView tv_mainfest;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced only by a non-null, non-empty response list, so an empty response keeps showing the
     * previous items.
     */
    List<InteInfoBean.ListBean> integralList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isRefresh;
    private String requestId = "0";
    private String pageSize = "20";
    @BindView(R.id.tv_new_day_money)
    TextView tv_new_day_money;
    @BindView(R.id.tv_money)
    TextView tv_money;
    private String userType;
    /**
     * Both extras must be present: initView and requestSignInList call equals on them, which would
     * throw on null.
     */
    private String enterType;


    @Override
    public void initData() {
        super.initData();
        // Pull-down goes to requestRegisterCoupon and load-more to initBaseLayout.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRegisterCoupon();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initBaseLayout();
            }
        });
        // Indexes integralList, which is the list last passed to setNewData, so positions match
        // what the grid shows.
        integralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(IncomeActivity.this,PointsExchangeActivity.class);
                intent.putExtra("integral_money",integralList.get(i).getMoney());
                intent.putExtra("integral_point",integralList.get(i).getPoints());
                intent.putExtra("integral_id",integralList.get(i).getId());
                intent.putExtra("integral_receive_note",integralList.get(i).getReceive_note());
                intent.putExtra("EnterType",enterType);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        userType = getIntent().getStringExtra("UserType");
        enterType = getIntent().getStringExtra("EnterType");
    }

    /**
     * Sets load-more mode and fetches; claimIntegral always sends _request_id 0, so the same first
     * page comes back and replaces the grid.
     */
    private void initBaseLayout() {//上拉
        isRefresh = false;
        loadMode = 2;
        requestSignInList();


    }

    /**
     * Sets pull-down mode and fetches.
     */
    private void requestRegisterCoupon() {//下拉
        loadMode = 1;
        requestId = "0";
        isRefresh = true;
        requestSignInList();
    }

    /**
     * Starts at 0, which ends no animation. Fetches from onResume or the event keep the last mode,
     * so an onResume fetch after a pull-down calls finishRefresh again.
     */
    int loadMode = 0;//1下拉，2上拉

    private void receiveMonthlyReward() {//结束刷新或加载
        if (1 == loadMode){
            // Ends the pull-down animation after a 1000 ms delay; load-more ends at once.
            refreshLayout.finishRefresh(1000);
        }else if(2 == loadMode){
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Runs on the main thread and fetches again only for the refreshIntegralDetail message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(EventBusBean eventBusBean) {
        if ("refreshIntegralDetail".equals(eventBusBean.getMessage())) {
            isRefresh = true;
            requestSignInList();
        }
    }

    /**
     * Both outcomes end the current animation and close the loading dialog before anything else,
     * so a failure or a null response still stops the spinner.
     */
    private void requestSignInList() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                receiveMonthlyReward();
                dismissLoadingDialog();
                if (response != null) {

                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<InteInfoBean>>() {

                    }.getType();
                    BaseBean<InteInfoBean> bean = jsonParser.parse((String) response, type);
                    String code = bean.getCode();
                    if ("0".equals(code)) {
                        // The three totals update only on code 0; a non-zero code shows the server
                        // message instead.
                        tv_new_day_money.setText(bean.getData().getToday_points());
                        tv_old_day_money.setText(bean.getData().getYesterday_points());
                        tv_money.setText(bean.getData().getAccount_points());

                        List<InteInfoBean.ListBean> list = bean.getData().getList();
                        if (list != null) {
                            if (!list.isEmpty()) {
                                integralList = list;
                                integralAdapter.setNewData(integralList);

                            }

                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                receiveMonthlyReward();
                dismissLoadingDialog();

            }
        };
        // A UserType of "2" selects the wallet endpoint; any other value selects the share
        // endpoint.
        ApiDispatcher.getInstance().request(callback, "get", claimIntegral(), userType.equals("2") ? "api/wallet.withdraw/pointsInfo" : "api/Home.Share/pointsInfo");
    }

    /**
     * Builds fixed first-page parameters: request id 0 and 20 rows.
     */
    private HashMap<String, String> claimIntegral() {//请求参数
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_dh;
    }

    @Override
    public void initView() {
        super.initView();
        // EnterType "0" gives the 积分清单 header and opens PointsRecordActivity; any other value
        // opens ExchangeRecordActivity.
        if(enterType.equals("0")){
            tv_mainfest.setText("积分清单");
        }else{
            tv_mainfest.setText("兑换明细");
        }

        imgBack.setOnClickListener(this);
        tv_mainfest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enterType.equals("0")){
                    startActivity(new Intent(IncomeActivity.this, PointsRecordActivity.class));
                }else{
                    startActivity(new Intent(IncomeActivity.this, ExchangeRecordActivity.class));
                }

            }
        });
        requestLoginGift();
    }

    /**
     * Creates the adapter and lays it out in 2 columns with 8dp spacing converted to pixels;
     * initData needs this adapter to exist.
     */
    private void requestLoginGift() {
        integralAdapter = new IntegralAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,
                DensityUtils.getInstance().dip2px(IncomeActivity.this,8.0F), false));
        recyclerView.setAdapter(integralAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches each time the screen resumes, including when it first appears.
        requestSignInList();

    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; the header has its own listener.
        if (v.getId() == R.id.iv_back){
            finish();
        }
    }
}
