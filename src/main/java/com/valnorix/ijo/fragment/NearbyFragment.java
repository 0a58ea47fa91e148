/*
 * Shows nearby users in a two-column grid, with an auto-playing banner carousel as the grid's
 * scrolling header. onCreate caches the host activity and helpers. initView then builds the
 * header, adapter, grid and pull-to-refresh. Both the initial loadData and each pull-to-refresh
 * send two independent requests with the same paging parameters: one for the user list and one for
 * the banners. Tapping a banner dispatches on its type, and tapping a user opens their personal
 * page by uid.
 */
package com.valnorix.ijo.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.GridSpacingDecoration;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.NearbyAnchorAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BannerBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.DensityUtils;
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

import app.main.AppContext;
import app.ui.DialogHelper;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;

public class NearbyFragment extends BaseFragment2 {

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private NearbyAnchorAdapter adapter;

    /**
     * The fragment must be hosted by HomeActivity, or the cast in onCreate throws
     * ClassCastException; it serves as the context for the adapter and grid and hides the loading
     * indicator after the user-list request.
     */
    private HomeActivity loadingHost;

    private boolean refreshing;

    private Banner banner;

    private View headerView;

    private BannerHolder bannerAdapter;

    /**
     * Holds the last successfully loaded banners, because onBannerClick looks pages up here by
     * index and so this list must match the pages handed to the carousel.
     */
    private ArrayList<BannerBean> banners = new ArrayList<>();

    private ActivityLauncher urlOpener;

    private DialogHelper locationHelper;

    private View cityView;

    /**
     * The adapter position of the most recently tapped grid item.
     */
    private int clickedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because initView builds the adapter and layout manager from this host.
        loadingHost = (HomeActivity) getActivity();
        urlOpener = new ActivityLauncher(getContext());
        locationHelper = new DialogHelper(getActivity());
    }

    @Override
    protected View createView() {
        cityView = View.inflate(getActivity(), R.layout.city_fragment, null);
        return cityView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Only the user-list callbacks hide the loading indicator and finish the refresh, so the
        // banner request never affects the spinner.
        loadNearby();
        loadBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner stays null until initView inflates the header, so auto-play is only toggled once
        // it exists.
        if (banner != null){
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null){
            banner.stopAutoPlay();
        }
    }

    /**
     * On code "0", replaces the banner list and restarts the carousel; on any other code or a
     * failure, the previous banners stay.
     */
    private void loadBanners() {
        HashMap<String, String> params = buildParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object body) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();

                BaseListBean<BannerBean> baseModel = parser.fromJson((String) body, type);
                if ("0".equals(baseModel.getCode())) {
                    List<BannerBean> list = baseModel.getData().getList();
                    // Clears before adding so that indices in banners line up with the pages
                    // passed to setPages below.
                    banners.clear();
                    banners.addAll(list);

                    // Pages advance every 3000 ms, with the indicator placed at the right using a
                    // margin of 7.
                    banner.setAutoPlay(true)
                            .setPages(list, bannerAdapter) // 设置数据源
                            .setBannerStyle(1)
                            .setIndicatorGravity(com.ms.banner.BannerConfig.RIGHT)
                            .setIndicatorMargin(7)
                            .setDelayTime(3000)
                            .start();
                }
            }

            @Override
            public void onFail(Object body) {

            }
        }, "post", params, "api/Home.banner/lists");

    }

    /**
     * 打开第三方微信
     */
    private void openWeChat() {
        // If the fixed component is not installed, startActivity throws and the catch shows a
        // toast instead. FLAG_ACTIVITY_NEW_TASK launches it in its own task.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getAppContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated without a parent, because it is attached as an adapter header below and scrolls
        // with the grid.
        headerView = getLayoutInflater().inflate(R.layout.banner_list_head, null);
        banner = headerView.findViewById(R.id.banner);
        // onBannerClick expects the clicked view's tag to hold the page index as an int.
        bannerAdapter = new BannerHolder(this::onBannerClick);

        adapter = new NearbyAnchorAdapter(loadingHost);
        // Starts the grid empty until the first user-list response arrives.
        adapter.setNewData(null);
        adapter.setOnItemClickListener(this::onItemClick);
        GridLayoutManager layoutManager = new GridLayoutManager(loadingHost, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Spreads a 7 dp gap, converted to pixels, over the same 2 spans as the layout manager.
        // requireNonNull throws if the fragment is not attached.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.getInstance().dp2px(Objects.requireNonNull(getContext()), 7.0F), true, 1));

        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);

        initRefresh();
    }

    /**
     * Type "1" opens the banner URL. Type "2" treats the trimmed URL as an in-app command matched
     * by prefix; for example " goto_vip" trims to "goto_vip" and opens OpenVipActivity, while an
     * unmatched URL does nothing. Type "0" does nothing, and any other type launches the external
     * app.
     */
    private void onBannerClick(View view) {
        int position = (int) view.getTag();
        BannerBean bannerBean = banners.get(position);
        String bannertype = bannerBean.getBannerType();
        if (bannertype.equals("0")) {

        } else if (bannertype.equals("1")) {
            urlOpener.openUrl(banners.get(position).getUrl());
        } else if (bannertype.equals("2")) {
            if (!TextUtils.isEmpty(banners.get(position).getUrl()) && banners.get(position).getUrl().trim().startsWith("goto_duorenliaotian")) {
                EventBus.getDefault().post("goto_duorenliaotian");
            } else if (!TextUtils.isEmpty(banners.get(position).getUrl()) && banners.get(position).getUrl().trim().startsWith("goto_vip")) {
                startActivity(new Intent(getActivity(), OpenVipActivity.class));
            } else if (!TextUtils.isEmpty(banners.get(position).getUrl()) && banners.get(position).getUrl().trim().startsWith("goto_coin")) {
                startActivity(new Intent(getActivity(), ChargeActivity.class));
            }
        } else {
            //打开微信
            openWeChat();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        clickedPosition = position;

        // The item is cast to NearbyBean, and its uid is passed as the "toUid" extra.
        NearbyBean item = (NearbyBean) adapter1.getItem(clickedPosition);
        Intent intent = new Intent(loadingHost, PersonalCenterActivity.class);
        intent.putExtra("toUid", item.getUid());
        startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void initRefresh() {
        // The cast selects the OnRefreshListener overload. Load-more is disabled because every
        // response replaces the whole list.
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        swipeRefreshLayout.setEnableLoadMore(false);
    }

    private void refreshData() {
        refreshing = true;
        loadNearby();
        loadBanners();
    }

    /**
     * Both callbacks hide the loading indicator and end the refresh animation after 1000 ms, so
     * the spinner stops on success and on failure alike.
     */
    private void loadNearby() {
        HashMap<String, String> params = buildParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object body) {
                loadingHost.hideLoading();
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object body) {
                // The list is updated before the indicator is hidden.
                showNearby(body);
                loadingHost.hideLoading();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", params, "api/Home.Citywide/userLists");
    }

    @NonNull
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * A null body is ignored. On code "0", the whole list is replaced; any other code shows the
     * server's message as a toast. Parse or cast errors are caught and printed, which leaves the
     * current list unchanged.
     */
    private void showNearby(Object body) {

        if (body != null) {
            try {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();

                BaseListBean<NearbyBean> baseModel = parser.fromJson((String) body, type);
                if ("0".equals(baseModel.getCode())) {
                    List<NearbyBean> list = baseModel.getData().getList();
                    adapter.setNewData(list);
                } else {
                    ToastUtils.showToast(loadingHost.getApplicationContext(), baseModel.getMsg());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
