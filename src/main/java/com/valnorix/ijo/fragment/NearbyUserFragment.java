/*
 * Shows a home-screen fragment with a horizontal row of six tabs that switch between two lists: a
 * two-column grid of users under a banner header, and a vertical follow/chat list with paging. Tab
 * clicks and pull-to-refresh both go through the shared fields selectedTab, requestId and
 * isRefreshing, which decide which endpoint is called, whether a blocking loading dialog appears,
 * and whether results replace or extend a list. Item taps first ask the server for a VIP check
 * before opening a profile, and the video-call button asks for camera and audio permission before
 * posting a call request. initViews must run before initData, because the data callbacks write
 * into the adapters and views created there.
 */
package com.valnorix.ijo.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.CommentAdapter;
import com.valnorix.ijo.adapter.NearbyFollowAdapter;
import com.valnorix.ijo.adapter.NearbyUserAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BannerBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridMoreTypeDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import app.main.AppContext;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.RankActivity;
import app.ui.DialogHelper;

/**
 * The host activity must be a HomeActivity, because onCreate casts it and every request uses it to
 * show and dismiss the loading dialog.
 */
public class NearbyUserFragment extends BaseFragment2 {
    private DialogHelper confirmDialog;
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * Starts false, so the first loads from initData show the loading dialog. Pull-to-refresh and
     * tab clicks set it to true, so those loads rely on the refresh indicator, ask for page "0"
     * and replace list contents.
     */
    private boolean isRefreshing;
    /**
     * Index of the active tab, 0 to 5, read by refreshCurrentTab to pick the request to repeat. It
     * stays at the default 0 until a tab is clicked.
     */
    private int selectedTab;
    /**
     * Paging cursor for the follow and chat list: it is reset to "0" on refresh and set from the
     * last item of each non-empty type 1 or 2 page.
     */
    private String requestId;
    /**
     * Last type passed to loadList, including the fallback types 7 and 8, so load-more repeats
     * whichever request ran last.
     */
    private int requestType;
    /**
     * Stored on tap and read later in the VIP-check callback to look up the tapped item once the
     * asynchronous check returns.
     */
    private int clickedPosition;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_two)
    RecyclerView recycler_view_two;
    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;
    @BindView(R.id.ll_data_type_one)
    LinearLayout ll_data_type_one;
    @BindView(R.id.ll_data_type_two)
    LinearLayout ll_data_type_two;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayout_two;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private View rootView;
    NearbyUserAdapter nearbyAdapter;
    NearbyFollowAdapter followAdapter;
    CommentAdapter titleAdapter;
    LinearLayout followChatLayout;
    TextView tipText;
    Banner banner;
    private BannerHolder bannerAdapter;
    LinearLayout circleIndicator;
    private ActivityLauncher urlHelper;
    private PermissionRequester videoCallHelper;
    private HomeActivity hostActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that is not a HomeActivity throws a ClassCastException here.
        hostActivity = (HomeActivity) getActivity();
        urlHelper = new ActivityLauncher(getContext());
        videoCallHelper = new PermissionRequester(getActivity());
        confirmDialog = new DialogHelper(getActivity());
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(getActivity(),R.layout.nearby_user_fragment,null);
        return rootView;
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
    }

    @OnClick(R.id.iv_rank)
    public void onRankClick(){
        startActivity(new Intent(getActivity(),RankActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head,null);
        banner = headView.findViewById(R.id.banner);
        circleIndicator = headView.findViewById(R.id.circleIndicator);
        // The indicator sits in a RelativeLayout inside the header, so its params can be cast and
        // given 12dp right and 10dp bottom margins.
        RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        circleParams.rightMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()),12f);
        circleParams.bottomMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()),10f);
        circleIndicator.setLayoutParams(circleParams);
        bannerAdapter = new BannerHolder(this::onBannerClick);
        nearbyAdapter = new NearbyUserAdapter();
        nearbyAdapter.setHeaderView(headView);
        // Sets empty initial data so the header renders before any request has returned.
        nearbyAdapter.setNewData(null);
        nearbyAdapter.setOnItemChildClickListener(this::onCallVideoClick);
        nearbyAdapter.setOnItemClickListener(this::onNearbyItemClick);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 holds the header, so it takes every span (2) and fills the full
                // width. Every user cell takes one span, giving two cells per row.
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.addItemDecoration(new GridMoreTypeDecoration(getActivity(),
                DensityUtils.getInstance().dp2px(Objects.requireNonNull(getContext()), (float) 0), false));
        recyclerView.setAdapter(nearbyAdapter);

        View followHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_follow_head, null);
        followChatLayout = followHeadView.findViewById(R.id.ll_follow_chat);
        tipText = followHeadView.findViewById(R.id.tv_tip);
        followAdapter = new NearbyFollowAdapter();
        followAdapter.setHeaderView(followHeadView);
        followAdapter.setNewData(null);
        followAdapter.setOnItemClickListener(this::onFollowItemClick);
        LinearLayoutManager followLayoutManager = new LinearLayoutManager(hostActivity);
        followLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_two.setLayoutManager(followLayoutManager);
        recycler_view_two.setAdapter(followAdapter);

        bindRefreshListeners();
    }

    private void onBannerClick(View view) {
        // The tag is expected to be an Integer index into bannerList, which loadBanners fills with
        // the same list it hands to the banner pages.
        int position = (int) view.getTag();
        String type = bannerList.get(position).getBannerType();
        // Banner types: "0" does nothing, "1" opens the URL, "2" treats the URL as an in-app
        // command matched by prefix, and any other value launches the external app in openWeChat.
        if (!type.equals("0")) {
            if (type.equals("1")) {
                urlHelper.openUrl(bannerList.get(position).getUrl());
            } else if (type.equals("2")) {
                // Prefixes are checked after trimming. A type "2" URL that is empty or matches
                // none of the three prefixes does nothing.
                if (!TextUtils.isEmpty(bannerList.get(position).getUrl()) && bannerList.get(position).getUrl()
                        .trim().startsWith("goto_duorenliaotian")) {
                    // Posted as a plain string event on the default EventBus, so some subscriber
                    // elsewhere handles the navigation.
                    EventBus.getDefault().post("goto_duorenliaotian");
                } else if (!TextUtils.isEmpty(bannerList.get(position).getUrl())
                        && bannerList.get(position).getUrl().trim().startsWith("goto_vip")) {
                    startActivity(new Intent(getActivity(), OpenVipActivity.class));
                } else if (!TextUtils.isEmpty(bannerList.get(position).getUrl())
                        && bannerList.get(position).getUrl().trim().startsWith("goto_coin")) {
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
            } else {
                openWeChat();
            }
        }
    }

    private void onCallVideoClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is read before the permission request so the callback calls the user of this
        // row, even if the list changes while the permission prompt is open.
        NearbyBean nearbyBean = (NearbyBean) adapter.getData().get(position);
        // Only the call-video child view reacts; taps on other child views with listeners are
        // ignored.
        if (view.getId() == R.id.rl_call_video) {
            videoCallHelper.requestCameraAndAudioPermission(
                    new PermissionRequester.PermissionCallback() {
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

    private void onNearbyItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        // Type 1 tells checkVipAndChat to read the tapped item from the grid adapter, and type 2
        // from the follow adapter.
        checkVipAndChat(1);
    }

    private void onFollowItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        checkVipAndChat(2);
    }

    @Override
    protected void initData() {
        // Loads the grid and the banner first; the tab strip is built after these requests are
        // sent.
        loadCitywide();
        loadBanners();
        List<String> strings = new ArrayList<>();
        strings.add("关注");
        strings.add("聊过");
        strings.add("附近");
        strings.add("推荐");
        strings.add("热门");
        strings.add("最新");
        titleAdapter = new CommentAdapter();
        // Selected style 1 and the tab order here must match the position checks in
        // onTitleTabClick and refreshCurrentTab.
        titleAdapter.setSelectedStyle(1);
        titleAdapter.setNewData(strings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(layoutManager);
        rct_nearby_title.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(this::onTitleTabClick);
    }

    private void onTitleTabClick(BaseQuickAdapter adapter, View view, int position) {
        titleAdapter.setSelectedPosition(position);
        selectedTab = position;
        // A tab switch always restarts paging from the first page and replaces list contents,
        // without the blocking loading dialog.
        requestId = "0";
        isRefreshing = true;
        // Tabs 0 and 1 use the paged vertical list. Tabs 2 to 5 use the grid, which loads a single
        // page.
        if (position == 0 || position == 1) {
            ll_data_type_two.setVisibility(View.VISIBLE);
            ll_data_type_one.setVisibility(View.GONE);
        } else {
            ll_data_type_two.setVisibility(View.GONE);
            ll_data_type_one.setVisibility(View.VISIBLE);
        }
        if (position == 0){
            // Writes a shared static label in AppContext, so other code reading currentLabel sees
            // the active tab.
            AppContext.currentLabel = "FollowLabel";
            loadList(1);
            // Scrolls the tab strip to its ends when the first or last tab is chosen, so the
            // neighbouring edge tab stays visible.
            rct_nearby_title.scrollToPosition(0);
        }else if (position == 1){
            AppContext.currentLabel = "TalkedLabel";
            loadList(2);
        }else if (position == 2){
            AppContext.currentLabel = "NearbyLabel";
            loadCitywide();
        }else if (position == 3){
            AppContext.currentLabel = "RecommendLabel";
            loadList(3);
        }else if (position == 4){
            AppContext.currentLabel = "HotLabel";
            loadList(4);
        }else if (position == 5){
            AppContext.currentLabel = "NewestLabel";
            loadList(5);
            rct_nearby_title.scrollToPosition(5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is assigned in initViews, so the null checks cover lifecycle calls that
        // arrive before the views exist.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    private void loadBanners() {
        HashMap<String, String> params = defaultParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @RequiresApi(api = 21)
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {}.getType();
                BaseListBean<BannerBean> baseBean = jsonParser.fromJson((String) o, type);
                // Only code "0" updates the banner. On any other code, or on failure, the old
                // pages and bannerList stay as they were.
                if ("0".equals(baseBean.getCode())) {
                    List<BannerBean> bannerBeanList = baseBean.getData().getList();
                    // bannerList is copied from the same list given to setPages, so click tags and
                    // banner pages share one index. For example, tag 2 means bannerList.get(2).
                    bannerList.clear();
                    bannerList.addAll(bannerBeanList);
                    banner.setAutoPlay(true)
                            .setPages(bannerBeanList, bannerAdapter)
                            .setBannerStyle(1)
                            .setIndicatorGravity(com.ms.banner.BannerConfig.RIGHT)
                            .setIndicatorMargin(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                            .setDelayTime(3000).start();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Home.banner/lists");
    }

    private void openWeChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Launches a fixed external package's launcher activity by explicit component. If it
            // is not installed, startActivity throws and the catch shows a toast instead.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the external app in its own task rather than on top of this app's
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getAppContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void callUser(String uid) {
        // Uses a raw map because it holds an Integer (room_type 0) next to a String uid.
        HashMap params = new HashMap<>();
        params.put("room_type", 0);
        params.put("to_uid", uid);
        hostActivity.showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                hostActivity.dismissLoading();
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                // Only a non-"0" code gives feedback here, by showing the server message. A
                // successful call request has no further handling in this method.
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hostActivity.dismissLoading();
            }
        }, "post", params, "api/Room.Live/call");
    }

    private void refreshListOnRefresh(RefreshLayout refreshLayout) {
        refreshCurrentTab();
    }

    private void bindRefreshListeners() {
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this::refreshListOnRefresh);

        // The grid list has no paging, so only pull-to-refresh is enabled on it.
        swipeRefreshLayout.setEnableLoadMore(false);

        swipeLayout_two.setOnRefreshListener((OnRefreshListener) this::onRefreshFollow);
        swipeLayout_two.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMoreFollow);
    }

    private void onRefreshFollow(RefreshLayout refreshLayout) {
        refreshCurrentTab();
    }

    private void onLoadMoreFollow(RefreshLayout refreshLayout) {
        // Load-more keeps isRefreshing false so loadList sends the saved requestId cursor and
        // appends the results.
        reloadPage();
    }

    private void reloadPage() {
        isRefreshing = false;
        loadList(requestType);
    }

    private void refreshCurrentTab() {
        // Resets the cursor and marks a refresh before re-running the active tab's request. Tab 2
        // also reloads the banner, since the banner header belongs to the grid.
        requestId = "0";
        isRefreshing = true;
        if (selectedTab == 2) {
            loadCitywide();
            loadBanners();
            Log.e("TAG","refresh1");
        } else if (selectedTab == 0) {
            loadList(1);
        } else if (selectedTab == 1) {
            loadList(2);
        }else if (selectedTab == 3) {
            loadList(3);
        }else if (selectedTab == 4) {
            loadList(4);
        }else if (selectedTab == 5) {
            loadList(5);
        }
    }

    private void loadCitywide() {
        // Shows the blocking dialog only for non-refresh loads. During a refresh the swipe
        // indicator is already visible.
        if (!isRefreshing)
            hostActivity.showLoading();
        HashMap<String, String> params = defaultParams();
        // Same first-page, 20-row params as the banner request, plus the citywide position filter.
        params.put("position", "citywide");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // Parsing runs before the dialog is dismissed; handleCitywideResult catches its
                // own exceptions, so the dismiss and finishRefresh still run when parsing fails.
                handleCitywideResult(o);
                hostActivity.dismissLoading();
                // finishRefresh(1000) keeps the indicator up for up to a second after the data
                // arrives.
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onFail(Object o) {
                hostActivity.dismissLoading();
                swipeRefreshLayout.finishRefresh(1000);

            }
        }, "post", params, "api/Home.Citywide/lists");
    }

    private void loadList(int type) {
        if (!isRefreshing)
            hostActivity.showLoading();
        requestType = type;
        HashMap<String, String> params = new HashMap<>();
        // A refresh always asks for page "0". Load-more sends the request id of the last item
        // already shown.
        if (isRefreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", "20");
        // Types 1 to 5 come from the tabs (follow, chatted, then the three grid tabs). Types 7 and
        // 8 are fallbacks requested when a refreshed follow or chat list comes back empty.
        params.put("type", String.valueOf(type));
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                hostActivity.dismissLoading();
                // All three refresh and load-more indicators are stopped whichever list made the
                // request, and before the null check, so no spinner is left running.
                swipeRefreshLayout.finishRefresh(1000);
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
                if (o == null)
                    return;
                JsonParser jsonParser = new JsonParser();
                Type listType = new TypeToken<BaseListBean<NearbyBean>>() {}.getType();
                BaseListBean<NearbyBean> baseBean = jsonParser.fromJson((String) o, listType);
                if ("0".equals(baseBean.getCode())) {
                    List<NearbyBean> nearbyBeans = baseBean.getData().getList();
                    // Fallback results replace the follow list wholesale and do not touch the
                    // cursor.
                    if(type == 7 || type == 8){
                        followAdapter.setNewData(nearbyBeans);
                    }else if(type == 1 || type == 2){
                        // A refresh replaces the list, and load-more appends the next page to it.
                        if(isRefreshing){
                            followAdapter.setNewData(nearbyBeans);
                        }else {
                            followAdapter.addData(nearbyBeans);
                        }
                        if(nearbyBeans == null || nearbyBeans.size() == 0){
                            // An empty page during load-more only ends paging quietly. An empty
                            // first page shows the no-data header with a follow or chat icon, then
                            // fills the list with the fallback type 7 or 8 request. That request
                            // runs with isRefreshing still true, so no loading dialog appears.
                            if(isRefreshing){
                                followChatLayout.setVisibility(View.VISIBLE);
                                if(type == 1){
                                    Drawable top = getResources().getDrawable(R.mipmap.icon_nearby_follow_no_data);
                                    tipText.setCompoundDrawablesWithIntrinsicBounds(null,top,null,null);
                                    loadList(7);
                                }else {
                                    Drawable top = getResources().getDrawable(R.mipmap.icon_nearby_chat_no_data);
                                    tipText.setCompoundDrawablesWithIntrinsicBounds(null,top,null,null);
                                    loadList(8);
                                }
                            }

                        }else {
                            // The cursor comes from the last item. For example, a 20-row page sets
                            // requestId to item 19's request id for the next load-more.
                            NearbyBean lastData = nearbyBeans.get(nearbyBeans.size()-1);
                            requestId = lastData.get_request_id();
                            if(isRefreshing)
                                followChatLayout.setVisibility(View.GONE);
                        }
                    }else {
                        // Grid tabs 3 to 5 always replace the grid, because load-more is disabled
                        // on that list.
                        nearbyAdapter.setNewData(nearbyBeans);
                    }
                } else {
                    ToastUtils.showToast(hostActivity.getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hostActivity.dismissLoading();
                swipeRefreshLayout.finishRefresh(1000);
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }
        }, "post",params,"api/user.Anchor/classification");
    }

    @NonNull
    private HashMap<String, String> defaultParams() {
        HashMap<String, String> params = new HashMap<>();
        // First page, 20 rows: the default for requests that are not paged with the cursor.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    private void checkVipAndChat(int type) {
        // Sends an empty param map, so the server decides from the session alone whether the user
        // may open a profile.
        hostActivity.showLoading();
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                hostActivity.dismissLoading();
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                String code = baseBean.getCode();
                String msg = baseBean.getMsg();
                // Code "0" opens the tapped user's profile, "1010" offers the VIP upgrade, and any
                // other code shows the server message.
                if ("0".equals(code)) {
                    NearbyBean nearbyBean;
                    if(type == 1){
                        // The item is looked up by clickedPosition only after the response
                        // arrives, from whichever adapter the type names.
                        nearbyBean = (NearbyBean) nearbyAdapter.getItem(clickedPosition);
                    }else {
                        nearbyBean = followAdapter.getItem(clickedPosition);
                    }
                    Intent intent = new Intent(hostActivity, PersonalCenterActivity.class);
                    intent.putExtra("toUid", nearbyBean.getUid());
                    startActivity(intent);
                    // Passing 0 for both animations opens the profile without a transition
                    // animation.
                    getActivity().overridePendingTransition(0, 0);
                }else if ("1010".equals(code)) {
                    showVipDialog();
                }else {
                    ToastUtils.showToast(hostActivity.getApplicationContext(), msg);
                }
            }
            @Override
            public void onFail(Object o) {
                hostActivity.dismissLoading();
            }
        }, "post", params, "api/Home.Citywide/checkVip");
    }

    private void showVipDialog() {
        confirmDialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast),"去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                // The confirm button opens the VIP screen and then closes the dialog; the cancel
                // button is left to DialogHelper's own handling.
                confirmDialog.dismissDialog();
            }
        });
    }

    private void handleCitywideResult(Object o) {
        // A null response leaves the grid unchanged. Any parse error is logged and swallowed, so
        // the caller still stops its loading UI.
        if (o != null) {
            try {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> baseListBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseListBean.getCode())) {
                    List<NearbyBean> nearbyBeans = baseListBean.getData().getList();
                    // Citywide results always replace the grid contents; there is no paging for
                    // this list.
                    nearbyAdapter.setNewData(nearbyBeans);
                } else {
                    ToastUtils.showToast(hostActivity.getApplicationContext(), baseListBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
