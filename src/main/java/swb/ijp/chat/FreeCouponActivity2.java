/*
 * Shows a paged list of free experience coupons under a header that holds an ad banner and two
 * radio buttons, each choosing a different coupon endpoint. initListeners builds the header and
 * adapter, wires pull-to-refresh, load-more and radio changes, and sends three requests: the first
 * coupon list, a count-only request for the second endpoint, and the banner. Every list request
 * goes through agreeCall2, whose paging parameters come from receiveMonthlyReward reading the
 * shared isRefresh flag and the lastRequestId cursor. claimTaskReward then replaces or appends
 * rows and advances the cursor, and claimIntegral shows or hides the empty footer. Banner taps are
 * dispatched by onBannerClick according to the tapped item's banner type.
 */
package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.FreeExperienceCouponV2Adapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BannerBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FreeExperienceCouponV2Bean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.BannerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;

public class FreeCouponActivity2 extends BaseActivity{
    private FreeExperienceCouponV2Adapter couponAdapter;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.commission_detail_rv)
    RecyclerView rcy_coupon_info;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    public String CTAG = "FreeExperienceCouponV2Activity0";
    private String requestId = "0";
    private String pageRows = "20";
    RadioButton videoNumRadio, textNumRadio;
    int pageMode = 0;
    /**
     * True when the next list request should fetch the first page and replace the adapter rows;
     * false for load-more, which appends rows and sends lastRequestId as the cursor. It is read
     * both when building request parameters and when handling the response.
     */
    private boolean isRefresh = true;
    /**
     * Copy of the banner items currently shown; onBannerClick indexes it by the tapped view's tag,
     * so it must stay in the same order as the pages given to the banner.
     */
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    Banner bannerView;
    RadioGroup typeRadioGroup;
    LinearLayout indicatorLayout;
    /**
     * Opens the URLs of type 1 banners; created in initData.
     */
    private ActivityLauncher urlOpener;
    private BannerHolder bannerAdapter;
    /**
     * Paging cursor holding the _request_id of the last row received, sent on load-more; it starts
     * at "0", the same value a first-page request sends.
     */
    private String lastRequestId = "0";
    /**
     * Rows requested per page; a response with fewer rows than this is taken as the last page.
     */
    private int pageSize = 20;
    /**
     * Footer shown when the coupon list has no rows; built in requestSignInList and added or
     * removed by claimIntegral.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_experience_coupon_v2;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("免费体验卡");
        urlOpener = new ActivityLauncher(this);

        requestSignInList();
    }

    private void initBaseLayout() {
        ViewGroup.LayoutParams layoutParams = indicatorLayout.getLayoutParams();
        indicatorLayout.setLayoutParams(layoutParams);
        // Every tapped banner page is routed through this callback to onBannerClick.
        bannerAdapter = new BannerHolder(v -> onBannerClick(v));
    }
    private void onBannerClick(View v) {
        // The tapped view's tag must hold an Integer index into bannerList; a missing tag or an
        // index past the end of the list throws here.
        int index = (int) v.getTag();
        String type = bannerList.get(index).getBannerType();
        //0不处理，1打开链接，2站内跳转，其他打开微信
        if (type.equals("0")) {
            // 此类型不做处理
        } else if (type.equals("1")) {
            urlOpener.openUrl(bannerList.get(index).getUrl());
        } else if (type.equals("2")) {
            // Type 2 is an in-app jump chosen by the trimmed URL prefix: one prefix posts an event
            // on the default EventBus, the others open the VIP or recharge screen. An empty URL or
            // any other prefix does nothing.
            if (!TextUtils.isEmpty(bannerList.get(index).getUrl()) && bannerList.get(index).getUrl().trim().startsWith("goto_duorenliaotian")) {
                EventBus.getDefault().post("goto_duorenliaotian");
            } else if (!TextUtils.isEmpty(bannerList.get(index).getUrl()) && bannerList.get(index).getUrl().trim().startsWith("goto_vip")) {
                startActivity(new Intent(this, OpenVipActivity.class));
            } else if (!TextUtils.isEmpty(bannerList.get(index).getUrl()) && bannerList.get(index).getUrl().trim().startsWith("goto_coin")) {
                startActivity(new Intent(this, ChargeActivity.class));
            }
        } else {
            // Any type other than "0", "1" and "2" launches the external app.
            requestRegisterCoupon();
        }
    }

    /**
     * Starts another app's launcher activity through an explicit component in a new task; if the
     * start throws, for example because that app is not installed, a toast asks the user to
     * install it.
     */
    private void requestRegisterCoupon() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The header is inflated without a parent and handed to the adapter as its header view, so
        // its child views are looked up here rather than bound by annotation.
        View headView = LayoutInflater.from(this).inflate(R.layout.free_coupon_list_head, null);
        indicatorLayout = (LinearLayout) headView.findViewById(com.common.sns.R.id.circleIndicator);
        typeRadioGroup = (RadioGroup) headView.findViewById(R.id.radio_group);
        videoNumRadio = (RadioButton) headView.findViewById(R.id.rb_video_num);
        textNumRadio = (RadioButton) headView.findViewById(R.id.rb_text_num);
        bannerView = (Banner) headView.findViewById(R.id.banner);
        // Must run after indicatorLayout is found, since initBaseLayout reads its layout params,
        // and before the banner request, which passes bannerAdapter to the banner.
        initBaseLayout();

        couponAdapter = new FreeExperienceCouponV2Adapter();
        couponAdapter.setHeaderView(headView);
        // Starts with no rows, so the list shows only the header until the first response arrives.
        couponAdapter.setNewData(null);
        couponAdapter.bindToRecyclerView(rcy_coupon_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcy_coupon_info.setLayoutManager(layoutManager);
        rcy_coupon_info.setAdapter(couponAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefresh2();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoadMore2();
            }
        });
        // Switching tabs always reloads the first page from the endpoint matching the checked
        // button, replacing the current rows.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (videoNumRadio.isChecked()) {
                    isRefresh = true;
                    agreeCall2("api/User.Info/getCouponList");
                } else if (textNumRadio.isChecked()) {
                    isRefresh = true;
                    agreeCall2("api/User.Info/getMessageCouponList");
                }
            }
        });
        //过来就加载数据
        agreeCall2("api/User.Info/getCouponList");
        // The second endpoint is queried once here only to show its remaining count on the text
        // radio button; its rows are not added to the list.
        homeAgreeCall("api/User.Info/getMessageCouponList");
        // Loads the header banner, which is hidden if the request fails.
        requestLoginGift();
    }

    //请求数据接口
    private void agreeCall2(String requestQueue) {

        // isRefresh is captured when the request is sent, because a later refresh or load-more can
        // change the field before this response arrives. It is written back just before parsing,
        // so claimTaskReward replaces or appends according to the request that produced this
        // response.
        final boolean refresh = isRefresh;
        // The paging parameters are built at call time from isRefresh and lastRequestId.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                dismissLoadingDialog();
                // Both the refresh and load-more indicators are stopped, whichever action started
                // the request; the refresh indicator closes after a 1000 ms delay.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                if (response != null) {
                    isRefresh = refresh;
                    claimTaskReward((String) response);
                }
                // Runs even when the response is null, so the empty footer matches the adapter's
                // rows.
                claimIntegral();

            }

            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
                claimIntegral();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }
        }, "post", receiveMonthlyReward(), requestQueue);
    }

    //请求数据接口
    private void homeAgreeCall(String requestQueue) {

        // Sends the same request shape as agreeCall2, but on success only the count label is
        // updated through setRemindSignin; the list rows and the empty footer are not touched.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                if (response == null) {
                    return;
                }
                setRemindSignin(((String) response));
            }

            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
                claimIntegral();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }
        }, "post", receiveMonthlyReward(), requestQueue);
    }

    /**
     * Builds the paging body: _request_id is "0" for a first page or lastRequestId for load-more,
     * and _rows is pageSize. For example, after a page whose last row had id 345, a load-more
     * sends _request_id=345 and _rows=20.
     */
    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    /**
     * Prepares emptyView with the coupon-empty image and hides its reload button and tip text, so
     * only the image shows when the list is empty.
     */
    private void requestSignInList() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView mTv_empty = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        Button btn_reload = (Button) emptyView.findViewById(R.id.reload_tv);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.imgV_empty);
        imageView.setImageResource(R.mipmap.icon_free_coupon_empty);
        btn_reload.setVisibility(View.GONE);
        mTv_empty.setVisibility(View.GONE);
    }

    private void claimIntegral() {

        // The footer is added only when the adapter has no rows and no footer yet, so repeated
        // empty responses never stack a second copy; any rows present remove it.
        if (couponAdapter != null && couponAdapter.getData().size() == 0) {
            if (couponAdapter.getFooterLayoutCount() == 0) {
                couponAdapter.addFooterView(emptyView);
            }
        } else {
            if (couponAdapter != null) {
                couponAdapter.removeFooterView(emptyView);
            }

        }
    }

    private void requestLoginGift() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The banner request always asks for the first 20 entries of position "4" and is never
        // paged further.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("position", "4");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            @RequiresApi(api = 21)
            public void onSuccess(Object response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    // The anonymous TypeToken subclass keeps the generic element type so the
                    // parser can build BannerBean items.
                    Type jsonType = new TypeToken<BaseListBean<BannerBean>>() {
                    }.getType();
                    BaseListBean<BannerBean> bean = (BaseListBean<BannerBean>) jsonParser.fromJson((String) response, jsonType);
                    String code = bean.getCode();

                    // Only code "0" with a non-empty list shows the banner; any other code, an
                    // empty or null list, a parse error or a failed request hides it.
                    if ("0".equals(code)) {
                        List<BannerBean> list = bean.getData().getList();
                        if (list != null && list.size() > 0) {
                            // bannerList is filled with the same items passed to setPages, so the
                            // tag indexes used in onBannerClick match.
                            bannerList.clear();
                            bannerList.addAll(list);
                            // Auto-plays, changing pages every 3000 ms, with right-aligned
                            // indicators.
                            bannerView.setAutoPlay(true)
                                    .setPages(list, bannerAdapter)
                                    .setBannerStyle(1)
                                    .setIndicatorGravity(BannerConfig.RIGHT)
                                    .setIndicatorMargin(7)
                                    .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                                    .setDelayTime(3000)
                                    .start();

                        } else {
                            bannerView.setVisibility(View.GONE);
                        }

                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object response) {
                bannerView.setVisibility(View.GONE);
            }
        }, "post", params, "api/user.Anchor/anchorBanner");
    }

    /**
     * Parses a coupon page and applies it to the list according to isRefresh. A code other than
     * "0" shows the server message as a toast, and any exception while parsing or applying is
     * printed and ends the method.
     */
    private void claimTaskReward(String json) {
        try {
            JsonParser jsonParser = new JsonParser();
            Type jsonType = new TypeToken<BaseListBean<FreeExperienceCouponV2Bean>>() {}.getType();
            BaseListBean<FreeExperienceCouponV2Bean> bean = (BaseListBean<FreeExperienceCouponV2Bean>) jsonParser.fromJson(json, jsonType);
            String code = bean.getCode();
            if ("0".equals(code)) {
                ListBean<FreeExperienceCouponV2Bean> pageBean = bean.getData();
                if (pageBean != null) {
                    List<FreeExperienceCouponV2Bean> list = pageBean.getList();
                    // A refresh replaces the rows with this page; a load-more appends it.
                    if (isRefresh) {
                        couponAdapter.setNewData(list);
                    } else {
                        couponAdapter.addData(list);
                    }
                    if (list.size() > 0) {
                        // The cursor becomes the last row's _request_id, passed through int
                        // parsing; a non-numeric id throws and is caught below, leaving the cursor
                        // at its old value.
                        lastRequestId = String.valueOf(Integer.parseInt(list.get(list.size() - 1).get_request_id()));
                        // A short page means there are no more rows: with pageSize 20, a page of
                        // 12 rows disables load-more, while a full page of 20 keeps it enabled.
                        if (list.size() < pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The remaining total goes on whichever radio button is checked.
                    if (videoNumRadio.isChecked()) {
                        videoNumRadio.setText("剩余数量：" + pageBean.getTotal() + "张");
                    } else if (textNumRadio.isChecked()) {
                        textNumRadio.setText("剩余数量：" + pageBean.getTotal() + "张");
                    }
                } else {
                    // With no data object, a first-page request clears the list and resets the
                    // cursor, while a load-more only disables further loading.
                    if (isRefresh) {
                        couponAdapter.setNewData(null);
                        lastRequestId = "0";
                    }else{
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

            } else {
                ToastUtils.showToast(getApplicationContext(), bean.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the total from the second endpoint's response and shows it on the text radio
     * button; the rows in the response are ignored.
     */
    private void setRemindSignin(String json) {
        try {
            JsonParser jsonParser = new JsonParser();
            Type jsonType = new TypeToken<BaseListBean<FreeExperienceCouponV2Bean>>() {}.getType();
            BaseListBean<FreeExperienceCouponV2Bean> bean = (BaseListBean<FreeExperienceCouponV2Bean>) jsonParser.fromJson(json, jsonType);
            String code = bean.getCode();
            if ("0".equals(code)) {
                ListBean<FreeExperienceCouponV2Bean> pageBean = bean.getData();
                if (pageBean != null) {
                    textNumRadio.setText("剩余数量：" + pageBean.getTotal() + "张");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // bannerView is assigned in initListeners, so the null check covers a resume before it
        // exists; autoplay restarts here after onPause stopped it.
        if (bannerView != null)
            bannerView.startAutoPlay();
    }

    private void onLoadMore2() {
        // Load-more sends lastRequestId as the cursor and appends the returned rows; if neither
        // radio button is checked, no request is sent.
        isRefresh = false;
        pageMode = 2;
        if (videoNumRadio.isChecked()) {
            agreeCall2("api/User.Info/getCouponList");
        } else if (textNumRadio.isChecked()) {
            agreeCall2("api/User.Info/getMessageCouponList");
        }
    }

    private void onRefresh2() {
        pageMode = 1;
        requestId = "0";
        // A refresh always requests the first page with _request_id "0" and replaces the rows.
        isRefresh = true;
        if (videoNumRadio.isChecked()) {
            isRefresh = true;
            agreeCall2("api/User.Info/getCouponList");
        } else if (textNumRadio.isChecked()) {
            isRefresh = true;
            agreeCall2("api/User.Info/getMessageCouponList");
        }
    }


    /**
     * Back closes the screen, and the rule icon opens FreeRuleActivity.
     */
    @OnClick({R.id.back_img, R.id.img_rule_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.img_rule_text:
                startActivity(new Intent(this, FreeRuleActivity.class));
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null)
            bannerView.stopAutoPlay();
    }
}
