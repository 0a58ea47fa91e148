/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more. Every load goes
 * through requestSignInList, which reads the shared fields isRefresh and lastRequestId to choose
 * the cursor. requestRegisterCoupon (pull) and initBaseLayout (load more) only set pageMode and
 * isRefresh before calling it. On a reply, receiveMonthlyReward stops whichever indicator pageMode
 * names. A code of "0" then either replaces the list, switching to the empty image when there are
 * no items, or appends to it, and the last item's _request_id becomes the next cursor.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FreeExperienceCouponAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FreeCouponActivity extends BaseActivity {

    @BindView(R.id.tv_free_coupon_number)
    TextView tv_free_coupon_number;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_coupon_info)
    RecyclerView rcy_coupon_info;

    private FreeExperienceCouponAdapter couponAdapter;//优惠券适配器
    /**
     * Paging cursor, holding the _request_id of the last item received. It is sent only while
     * isRefresh is false, so load-more continues after it.
     */
    private String lastRequestId = "0";
    private String pageSize = "20";
    int pageMode = 0;// 0-默认 1-下拉刷新 2-上拉加载更多
    /**
     * True makes the next request send cursor "0" and the reply replace the list, while false
     * appends. It starts true so the first load replaces, and it stays false after a load-more
     * until the next pull-to-refresh.
     */
    private boolean isRefresh = true;
    @BindView(R.id.imgV_empty)
    ImageView imgV_empty;

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListeners() {
        super.initListeners();

        couponAdapter = new FreeExperienceCouponAdapter();
        couponAdapter.setNewData(null);
        couponAdapter.bindToRecyclerView(rcy_coupon_info);
        //设置排列直方向排列
        rcy_coupon_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_coupon_info.setAdapter(couponAdapter);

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

        // This is the initial load, and pageMode is still 0, so receiveMonthlyReward stops neither
        // indicator for this reply.
        requestSignInList();
    }

    private void initBaseLayout() {
        isRefresh = false;
        pageMode = 2;
        requestSignInList();
    }

    private void requestRegisterCoupon() {
        pageMode = 1;
        lastRequestId = "0";
        isRefresh = true;
        requestSignInList();
    }

    /**
     * Mode 1 ends the refresh animation after 1000 ms, mode 2 ends load-more, and mode 0 does
     * nothing.
     */
    private void receiveMonthlyReward() {
        if (1 == pageMode) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == pageMode) {
            refreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.img_back, R.id.img_rule_text})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_rule_text) {
            Intent intent = new Intent(FreeCouponActivity.this, FreeRuleActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 请求优惠券列表数据
     */
    private void requestSignInList() {
        HashMap map = new HashMap<>();
        // Example: after a page whose last item has _request_id "57", a load-more sends
        // _request_id "57" with _rows "20", while a pull-to-refresh sends "0" whatever
        // lastRequestId holds.
        if (isRefresh){
            map.put("_request_id", "0");
        }else{
            map.put("_request_id", lastRequestId);
        }

        map.put("_rows", pageSize);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
Log.e("TAG",result.toString());
                // Runs before parsing, so the spinner stops even when the code is not "0".
                receiveMonthlyReward();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> bean =
                            parser.fromJson((String) result, type);
                    // Any other code leaves the list, the count and the cursor untouched.
                    if (bean.getCode().equals("0")) {
                        List<FreeExperienceCouponBean.CouponInfo> emptyMembers = bean.getData().getList();
                        tv_free_coupon_number.setText(bean.getData().getTotal());
                        // Only a replacing load chooses between the list and the empty image, so
                        // appending an empty page leaves visibility as it was.
                        if (isRefresh) {
                            /**显示新数据*/
                            couponAdapter.setNewData(emptyMembers);
                            if (emptyMembers != null && emptyMembers.size() > 0){
                                rcy_coupon_info.setVisibility(View.VISIBLE);
                                imgV_empty.setVisibility(View.GONE);
                            }else{
                                rcy_coupon_info.setVisibility(View.GONE);
                                imgV_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            /**添加数据*/
                            couponAdapter.addData(emptyMembers);
                        }
                        // The loop acts only on the final index, so the cursor becomes the last
                        // item's _request_id. An empty or null page keeps the old cursor, and the
                        // next load-more repeats it.
                        if (emptyMembers != null && emptyMembers.size() > 0) {
                            for (int i = 0; i < emptyMembers.size(); i++) {
                                if (i == emptyMembers.size() - 1) {
                                    lastRequestId = emptyMembers.get(i).get_request_id();
                                }
                            }
                        }
                    }
            }

            @Override
            public void onFail(Object result) {
                receiveMonthlyReward();
            }
        }, "post", map, "api/User.Info/getCouponList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_experience_coupon;
    }
}
