/*
 * Shows nearby users in a two-column grid under a swipeable banner header, with pull-to-refresh
 * and load-more. initHeader builds the header, the adapter, the grid layout and the refresh
 * listeners, so it must run before any list or banner response arrives. Paging state lives in
 * lastRequestId and isRefreshing. Resetting the cursor to "0" makes the next result replace the
 * list, while load-more sends the cursor taken from the last loaded item so the result is
 * appended. tabType sends requests either to the citywide list (2) or to the classification list
 * for types 3 to 5.
 */
package com.valnorix.ijo.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.NearbyUserAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BannerBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridMoreTypeDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.ToastUtils;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;
import app.ui.DialogHelper;

public class NearbyUserV2GridFragment extends BaseFragment2 {

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout_two;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view_two;
    private HomeActivity hostActivity;
    private BannerHolder bannerPagerAdapter;
    private ActivityLauncher urlOpener;
    private View rootView;
    /**
     * Paging cursor sent as _request_id. "0" asks for the first page; any other value is the
     * _request_id of the last item already shown.
     */
    private String lastRequestId;
    /**
     * True during a full refresh. It keeps the blocking loading overlay hidden and makes
     * loadClassification ask for page "0".
     */
    private boolean isRefreshing;
    /**
     * Classification type last requested, reused by load-more when tabType is not 2.
     */
    private int currentType;
    private NearbyUserAdapter nearbyAdapter;
    Banner bannerView;
    LinearLayout indicatorLayout;
    /**
     * Adapter position of the last tapped item, read by checkVip's success callback when the
     * response arrives.
     */
    private int clickedPosition;
    private PermissionRequester callHelper;
    /**
     * Mirrors the pages shown in bannerView; each banner view's tag is an index into this list.
     */
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    private DialogHelper vipDialog;
    /**
     * Selects the data source: 2 is the citywide list, and 3, 4 and 5 are classification types.
     */
    private int tabType = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = (HomeActivity) getActivity();
        urlOpener = new ActivityLauncher(getContext());
        callHelper = new PermissionRequester(getActivity());
        vipDialog = new DialogHelper(getActivity());
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.nearby_user_v2_grid_fragment, null);
        return rootView;
    }

    @Override
    public void onPageCreated(@Nullable Bundle savedInstanceState) {
        super.onPageCreated(savedInstanceState);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        bannerView = header.findViewById(R.id.banner);
        indicatorLayout = header.findViewById(R.id.circleIndicator);
        // Moves the indicator 12 dp in from the right and 10 dp up from the bottom; dp2px converts
        // those units to pixels for the current screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12.0F);
        layoutParams.bottomMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10.0F);
        indicatorLayout.setLayoutParams(layoutParams);
        // The click handler reads the clicked page view's tag as an index into bannerList.
        bannerPagerAdapter = new BannerHolder(this::onBannerClick);

        nearbyAdapter = new NearbyUserAdapter();

        nearbyAdapter.setHeaderView(header);
        // Starts with an empty list, so only the header shows until the first request succeeds.
        nearbyAdapter.setNewData(null);
        //设置Item子view点击事件
        nearbyAdapter.setOnItemChildClickListener(this::onChildClick);
        //条目点击事件
        nearbyAdapter.setOnItemClickListener(this::onItemClick);

        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 2);
//设置头部占2列//所以，还得setSpanSizeLookup 哈



        recycler_view_two.setLayoutManager(layoutManager);
        // Adapter position 0 is the header, so it spans both columns and every user item takes one
        // column. For example, positions 1 and 2 share the first row below the banner.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int positon) {
                //判断是headerview 让其占满一行
                return  positon==0?layoutManager.getSpanCount():1;
            }
        });
        recycler_view_two.addItemDecoration(new GridMoreTypeDecoration(getActivity(), DensityUtils.getInstance().dp2px(Objects.requireNonNull(getContext()), 0.0F), false));
        recycler_view_two.setAdapter(nearbyAdapter);
        // Pull-to-refresh reloads from page "0", and load-more continues from lastRequestId.
        bindRefreshListeners();

    }

    /**
     * Routes a banner tap by its type. "0" does nothing, "1" opens the banner URL, "2" dispatches
     * on the URL's prefix, and any other type launches an external app. For example, a type "2"
     * banner whose URL starts with "goto_vip" opens OpenVipActivity.
     */
    private void onBannerClick(View view) {
        int bannerPosition = (int) view.getTag();
        String type = bannerList.get(bannerPosition).getBannerType();
        if (!type.equals("0")){
            if (type.equals("1")){
                urlOpener.openUrl(bannerList.get(bannerPosition).getUrl());
            }else if (type.equals("2")){
                // Prefixes are compared after trimming, so leading spaces in the URL still match.
                // A type "2" URL with none of the three prefixes does nothing.
                if (!TextUtils.isEmpty(bannerList.get(bannerPosition).getUrl()) && bannerList.get(bannerPosition).getUrl().trim().startsWith("goto_duorenliaotian")){
                    EventBus.getDefault().post("goto_duorenliaotian");
                }else if (!TextUtils.isEmpty(bannerList.get(bannerPosition).getUrl()) && bannerList.get(bannerPosition).getUrl().trim().startsWith("goto_vip")){
                    startActivity(new Intent(getActivity(), OpenVipActivity.class));
                }else if (!TextUtils.isEmpty(bannerList.get(bannerPosition).getUrl()) && bannerList.get(bannerPosition).getUrl().trim().startsWith("goto_coin")){
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
            }else {
                openWeChat();
            }
        }
    }

    /**
     * Only taps on the video-call button act. The call request is sent once camera and audio
     * permissions are granted, and a denial does nothing.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        NearbyBean nearbyBean = (NearbyBean) adapter.getData().get(position);
        if (view.getId()==R.id.rl_call_video){
            callHelper.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    callUser(nearbyBean.getUid());
                }

                @Override
                public void onDenied() {

                }
    });
        }
    }

    /**
     * The position is stored in a field because checkVip's callback reads clickedPosition when the
     * response arrives.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
           clickedPosition = position;
           checkVip(1);
    }

    @Override
    protected void loadData() {
        // Resetting the cursor makes loadCitywide treat the response as a first page and replace
        // the adapter data.
        lastRequestId = "0";
        loadCitywide();
        loadBanners();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerView is only assigned in initHeader, hence the null check. Autoplay runs only
        // while the fragment is resumed.
        if (bannerView!=null){
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerView!=null){
            bannerView.stopAutoPlay();
        }
    }

    /**
     * Fetches the first 20 banners and rebuilds the carousel. A failure leaves the current banners
     * unchanged.
     */
    private void loadBanners() {
        HashMap<String, String> params = buildRequestParams();

        ResultCallback rc = new ResultCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object obj) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> result = parser.fromJson((String) obj, type);
                if ("0".equals(result.getCode())) {
                    List<BannerBean> lists = result.getData().getList();
                    // bannerList is replaced before setPages so click-tag indices line up with the
                    // new pages.
                    bannerList.clear();
                    bannerList.addAll(lists);
                    bannerView.setAutoPlay(true)
                            .setPages(lists,bannerPagerAdapter )
                            .setBannerStyle(1)
                            .setIndicatorGravity(com.ms.banner.BannerConfig.RIGHT)
                            .setIndicatorMargin(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                            .setDelayTime(3000)
                            .start();
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        };

        ApiDispatcher.getInstance().request(rc, "post",
                params, "api/Home.banner/lists");
    }

    /**
     * Opens a fixed external app's launcher activity in a new task. If starting it throws, for
     * instance because the app is not installed, a toast is shown instead.
     */
    private void openWeChat() {
        try{
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.showToast(AppContext.getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }

    }


    /**
     * Requests a call with room_type 0 to the given user. The loading overlay is hidden on both
     * outcomes, and a code other than "0" shows the server message; nothing else happens on "0".
     */
    private void callUser(String uid) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("room_type", 0);
        hashMap.put("to_uid", uid);
        hostActivity.showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                hostActivity.hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                hostActivity.hideLoading();
                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    String msg = baseBean.getMsg();
                    ToastUtils.showToast(getActivity(), msg);
                }

            }
        }, "post",
                hashMap, "api/Room.Live/call");
    }

    private void onRefresh(RefreshLayout refreshLayout){
        refreshAll();
    }

    private void bindRefreshListeners() {
        swipeLayout_two.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        swipeLayout_two.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
    }
    private void onLoadMore(RefreshLayout refreshLayout) {
        refreshData();
    }


    /**
     * Load-more path. Clearing isRefreshing makes the loaders show the loading overlay and send
     * the current lastRequestId instead of "0".
     */
    private void refreshData() {
        isRefreshing = false;
        if (tabType==2){
            loadCitywide();
        }else {
            loadClassification(currentType);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            refreshAll();
        }
    }

    /**
     * Full reload: the cursor goes back to "0" and isRefreshing is set, so the result replaces the
     * list. The citywide tab also refreshes banners. Other tabs reload only the classification
     * list, and tab values outside 2 to 5 load nothing.
     */
    private void refreshAll(){
        lastRequestId = "0";
        isRefreshing = true;
        if (tabType==2){
            loadCitywide();
            loadBanners();
            Log.e("TAG","refresh1");
        }else {
            System.out.println("ddddddddd11111------"+tabType);
            if (tabType==3){
                loadClassification(3);
            }else if (tabType==4){
                loadClassification(4);
            }else if (tabType==5){
                loadClassification(5);
            }
        }
    }

    /**
     * Pages through the citywide list, 20 rows per request.
     */
    private void loadCitywide() {

        if (!isRefreshing){
            hostActivity.showLoading();
        }

        HashMap<String, String> params = buildRequestParams();
        params.put("position", "citywide");
        params.put("_request_id", lastRequestId);
        // Captured when the request is sent, because parseList overwrites lastRequestId. A
        // response to cursor "0" replaces the list; any other cursor appends.
        final boolean refresh = "0".equals(lastRequestId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                hostActivity.hideLoading();
                // finishRefresh(1000) closes the refresh header after a 1000 ms delay. Both
                // indicators are closed on failure as well as success, so neither keeps spinning.
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }

            @Override
            public void onSuccess(Object obj) {
                // parseList catches its own exceptions, so a malformed response still reaches
                // finishRefresh and finishLoadMore.
                parseList(obj, refresh);
                hostActivity.hideLoading();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }
        }, "post", params, "api/Home.Citywide/lists");
    }

    /**
     * Loads one classification type with 20 rows and records it in currentType for load-more. Each
     * successful response replaces the whole adapter list through setNewData, and lastRequestId is
     * not changed here.
     */
    private void loadClassification(int mCurrentType) {
        if (!isRefreshing){
            hostActivity.showLoading();
        }
        currentType = mCurrentType;
        HashMap<String, Object> params = new HashMap<>();
        if (isRefreshing){
            params.put("_request_id","0");
        }else {
            params.put("_request_id", lastRequestId);
        }
        params.put("_rows",20+"");
        params.put("type", String.valueOf(currentType));
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                hostActivity.hideLoading();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }

            @Override
            public void onSuccess(Object obj) {
                hostActivity.hideLoading();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
                if (obj != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> myWallet = parser.fromJson((String) obj, type);
                    if ("0".equals(myWallet.getCode())) {
                        List<NearbyBean> goods  = myWallet.getData().getList();
                        nearbyAdapter.setNewData(goods);
                    } else {
                        ToastUtils.showToast(hostActivity.getApplicationContext(),
                                myWallet.getMsg());
                    }
                }
            }
        }, "post",
                params, "api/user.Anchor/classification");
    }

    /**
     * Default first-page parameters shared by the banner and citywide requests; loadCitywide
     * overwrites _request_id with the cursor.
     */
    @NonNull
    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Asks the server whether the user may open profiles. "0" opens PersonalCenterActivity for the
     * tapped item, "1010" offers the VIP dialog, and any other code shows the server message. The
     * item is chosen by NearbyUserV2GridFragment.this.clickedPosition, the field set in
     * onItemClick, not by the parameter of the same name.
     */
    private void checkVip(int clickedPosition) {
        hostActivity.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                hostActivity.hideLoading();
            }

            @Override
            public void onSuccess(Object obj) {
                hostActivity.hideLoading();
                BaseBean baseBean = new JsonParser().fromJson((String) obj, BaseBean.class);
                String code = baseBean.getCode();
                String msg = baseBean.getMsg();
                if ("0".equals(code)) {
                    // Stops if the fragment has been detached while the request was running, since
                    // starting an activity needs one.
                    if (getActivity() == null) {
                        return;
                    }
                    NearbyBean to_user= (NearbyBean)nearbyAdapter.getItem(NearbyUserV2GridFragment.this.clickedPosition);
                    Intent i = new Intent(hostActivity,PersonalCenterActivity.class);
                    i.putExtra("toUid",to_user.getUid());
                    startActivity(i);
                    // Zero animation resources switch to the profile without a transition.
                    getActivity().overridePendingTransition(0,0);
                }else if ("1010".equals(code)){
                    showVipDialog();
                } else {

                    ToastUtils.showToast(hostActivity.getApplicationContext(), msg);

                }
            }
        }, "post",
                params, "api/Home.Citywide/checkVip");
    }

    /**
     * 提示开通会员
     */
    private void showVipDialog() {
        String title = "温馨提示";
        String content = getString(R.string.open_vip_toast);
        String confirm = "去开通";
        String cancel = "取消";
        // Confirming opens OpenVipActivity and then closes the dialog.
        vipDialog.showCommonDialog(title, content,
                confirm, cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        vipDialog.dismissDialog();
                    }
                });
    }

    /**
     * Turns a list response into adapter data. On code "0" it replaces (refresh) or appends the
     * list and moves the cursor to the last item's _request_id; other codes show the server
     * message. For example, a page of 20 items sets lastRequestId to the 20th item's id, while an
     * empty page keeps the old cursor. Null responses and parse errors leave the list as it was.
     */
    private void parseList(Object obj, boolean refresh) {
        if (obj != null) {
            try {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> result = parser.fromJson((String) obj, type);
                if ("0".equals(result.getCode())) {
                    List<NearbyBean> lists = result.getData().getList();
                    if (refresh) {
                        nearbyAdapter.setNewData(lists);
                    } else {
                        nearbyAdapter.addData(lists);
                    }
                    if (lists.size() > 0) {
                        lastRequestId = lists.get(lists.size() - 1).get_request_id();
                    }
                } else {

                    ToastUtils.showToast(hostActivity.getApplicationContext(),
                            result.getMsg());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
