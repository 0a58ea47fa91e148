/*
 * Shows a paged list of nearby users with a banner carousel as the list header. listMode selects
 * the source: mode 2 uses the citywide endpoint, while modes 3, 4, 5 and 9 use the classification
 * endpoint with that number as type, and modes 2 and 9 also reload banners. refreshData restarts
 * paging from cursor "0"; loadMoreData sends requestId, which each non-empty response sets to the
 * last item's _request_id. isRefreshing is set when a request starts and read again in its
 * callback to choose between replacing and appending rows. Tapping a row opens the user's profile;
 * tapping the chat icon opens a chat or sends a greeting.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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
import cn.valnorix.api.Gson;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.NearbyFollowAdapter3;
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

import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;

public class NearbyClass2Fragment extends BaseFragment2 {
    private View contentView;
    /**
     * Holds the banner header view plus the user rows returned by the list endpoints.
     */
    private NearbyFollowAdapter3 listAdapter;
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;
    private int page = 0;
    /**
     * Paging cursor: "0" asks for the first page; a non-empty response replaces it with the last
     * item's _request_id, while an empty one leaves it unchanged.
     */
    private String requestId = "0";
    /**
     * The type last sent to the classification endpoint; loadMoreData reuses it so the next page
     * comes from the same category. It stays 0 until a classified request has been made.
     */
    private int requestType;
    /**
     * Read only by loadClassifiedList after a refresh; the pull-to-refresh handler sets it to 0
     * first, so that path scrolls to the top.
     */
    private int clickedPosition; // 最近点击的列表项位置，刷新后滚动回此处
    /**
     * Decides both the _request_id sent and, when the response arrives, whether rows replace or
     * extend the adapter data.
     */
    private boolean isRefreshing; // 是否是刷新操作

    private ActivityLauncher urlOpener;

    private BannerHolder bannerAdapter;
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    Banner banner;
    LinearLayout indicatorLayout;
    /**
     * initViews triggers the first load, so a mode set after that affects only later refreshes and
     * load-mores.
     */
    private int listMode = 2;

    @Override
    protected View createView() {
        contentView = View.inflate(getActivity(), R.layout.fragment_nearby_class2, null);
        return contentView;
    }


    public void setListMode(int mode) {
        this.listMode = mode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRefreshing(boolean refreshing) {
        this.isRefreshing = refreshing;
    }

    @Override
    protected void initViews() {
        // The banner lives in its own layout and becomes the adapter's header view, so it scrolls
        // together with the rows.
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        banner = bannerView.findViewById(R.id.banner);
        indicatorLayout = bannerView.findViewById(R.id.circleIndicator);

        urlOpener = new ActivityLauncher(getActivity());
        // The cast requires the indicator's parent to be a RelativeLayout. The margins are
        // converted from dp to pixels: 12 dp on the right, 10 dp at the bottom.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        l.rightMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12.0F);
        l.bottomMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10.0F);
        indicatorLayout.setLayoutParams(l);
        bannerAdapter = new BannerHolder(this::onBannerClick);
        listAdapter = new NearbyFollowAdapter3();
        listAdapter.setHeaderView(bannerView);
        // The list starts empty and is filled by the first response.
        listAdapter.setNewData(null);
        listAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Only taps on the chat icon are handled. An is_chat of "1" opens the chat screen; any
        // other value, null included, sends a greeting instead.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean bean = (NearbyBean) adapter.getItem(position);
                if (view.getId() == R.id.imgV_user_chat) {
                    clickedPosition = position;
                    String isChat = bean.getIs_chat();
                    if ("1".equals(isChat)) {
                        Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                        intent.putExtra("toUid", bean.getUid());
                        intent.putExtra("to_nickname", bean.getNickname());
                        startActivity(intent);
                    } else {
                        sendGreeting(bean.getUid(), position);
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(layoutManager);
        recyclerViewTwo.setAdapter(listAdapter);
        // Listeners are attached before the first refresh is requested.
        setupSwipeLayout();
        refreshData();
    }

    /**
     * The clicked view's tag must be an Integer index into bannerList. Type "0" does nothing, "1"
     * opens the url, and "2" dispatches on the trimmed url's prefix: " goto_vip?x" becomes
     * "goto_vip?x" and opens the VIP screen. Any other type or prefix is ignored.
     */
    private void onBannerClick(View view) {
        int index = (int) view.getTag();
        String bannerType = bannerList.get(index).getBannerType();
        if (!bannerType.equals("0")) {
            if (bannerType.equals("1")) {
                urlOpener.openUrl(bannerList.get(index).getUrl());
            } else if (bannerType.equals("2")) {
                if (!TextUtils.isEmpty(bannerList.get(index).getUrl()) && bannerList.get(index).getUrl().trim().startsWith("goto_duorenliaotian")) {
                    // Only the fixed string is posted; subscribers elsewhere decide what to open.
                    EventBus.getDefault().post("goto_duorenliaotian");
                } else if (!TextUtils.isEmpty(bannerList.get(index).getUrl()) && bannerList.get(index).getUrl().trim().startsWith("goto_vip")) {
                    startActivity(new Intent(getActivity(), OpenVipActivity.class));
                } else if (!TextUtils.isEmpty(bannerList.get(index).getUrl()) && bannerList.get(index).getUrl().trim().startsWith("goto_coin")) {
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
            }
        }
    }

    /**
     * Records the position, then opens the profile screen for that row's uid.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        System.out.println("去gggggggggggg" + ((NearbyBean) listAdapter.getData().get(position)).getIs_chat());
        NearbyBean bean = (NearbyBean) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("toUid", bean.getUid());
        startActivity(intent);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it delays the chat-ready
     * update after a greeting.
     */
    Handler handler = new Handler();

    private void setupSwipeLayout() {
        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes a pull-to-refresh of a classified list scroll back to the
                // top.
                clickedPosition=0;
                refreshData();
            }
        });
        // The cast gives the lambda its target interface.
        swipeLayoutTwo.setOnLoadMoreListener((OnLoadMoreListener) (RefreshLayout refreshLayout) -> {
            onLoadMore(refreshLayout);

        });
    }

    /**
     * Load-more completion is signalled through swipeLayoutTwo in the request callbacks, not
     * through the layout passed in.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @NonNull
    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * 加载顶部广告图
     */
    private void loadBanners() {
        HashMap<String, String> params = buildRequestParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(final Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> ret = parser.fromJson((String) data, type);
                if ("0".equals(ret.getCode())) {
                    List<BannerBean> list = ret.getData().getList();

                    // The list object is cleared and refilled rather than replaced, so the indices
                    // read by onBannerClick match the pages set below.
                    bannerList.clear();
                    bannerList.addAll(list);

                    // Auto-play advances every 3000 ms, with the indicator on the right using the
                    // two given drawables.
                    banner.setAutoPlay(true)
                            .setPages(list, bannerAdapter)
                            .setBannerStyle(1)
                            .setIndicatorGravity(com.ms.banner.BannerConfig.RIGHT)
                            .setIndicatorMargin(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                            .setDelayTime(3000)
                            .start();

                }
            }

            @Override
            public void onFail(final Object data) {

            }
        }, "post", params, "api/Home.banner/lists");
    }

    /**
     * Dispatches on listMode. For example, mode 9 requests classification type 9 and reloads
     * banners, while a mode other than 2, 3, 4, 5 or 9 requests nothing.
     */
    private void refreshData() {
        // Resets the cursor so that paging starts over from the first page.
        requestId = "0";
        isRefreshing = true;
        if (listMode == 2) {
            loadCitywideList();
            loadBanners();
            Log.e("TAG", "refresh1");
        } else {
            System.out.println("ddddddddd11111------" + listMode);
            if (listMode == 3) {
                loadClassifiedList(3);
            } else {
                if (listMode == 4) {
                    loadClassifiedList(4);
                } else if (listMode == 5) {
                    loadClassifiedList(5);
                } else if (listMode == 9) {
                    loadClassifiedList(9);
                    loadBanners();
                }
            }
        }
    }

    /**
     * Modes other than 2 go to the classification endpoint with requestType from the last
     * classified request, not with listMode.
     */
    private void loadMoreData() {
        isRefreshing = false;
        if (listMode == 2) {
            loadCitywideList();
        } else {
            loadClassifiedList(requestType);
        }
    }


    /**
     * 加载同城列表数据
     */
    private void loadCitywideList() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", "20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(final Object data) {
                // The refresh spinner closes after a 1000 ms delay; the load-more spinner closes
                // at once.
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                // A null response only stops the spinners, leaving the rows and the cursor
                // unchanged.
                if (data != null) {
                    Gson parser = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> ret = parser.fromJson((String) data, type);
                    if ("0".equals(ret.getCode())) {
                        List<NearbyBean> list = ret.getData().getList();
                        if (isRefreshing) {
                            listAdapter.setNewData(list);
                        } else {
                            listAdapter.addData(list);
                        }
                        if (list != null && !list.isEmpty()) {
                            NearbyBean lastBean = list.get(list.size() - 1);
                            requestId = lastBean.get_request_id();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), ret.getMsg());
                    }
                }
            }

            @Override
            public void onFail(final Object data) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }
        }, "post", params, "api/Home.Citywide/lists");
    }

    /**
     * 加载分类列表数据
     */
    private void loadClassifiedList(int type) {
        requestType = type;
        HashMap<String, String> params = new HashMap<>();
        if (isRefreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", "20");
        params.put("type", String.valueOf(type));
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(final Object data) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if (data != null) {
                    Gson parser = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> ret = parser.fromJson((String) data, type);
                    if ("0".equals(ret.getCode())) {
                        List<NearbyBean> list = ret.getData().getList();
                        if (isRefreshing) {
                            if (list != null && list.size() > 0) {
                                listAdapter.setNewData(list);
                                swipeLayoutTwo.setEnableLoadMore(true);
                                // clickedPosition comes from the last row or chat-icon tap, or is
                                // 0 after a pull-to-refresh.
                                recyclerViewTwo.scrollToPosition(clickedPosition);
                            } else {
                                // setNewData is not called here, so the previous rows stay on
                                // screen.
                                swipeLayoutTwo.setEnableLoadMore(false);
                            }
                        } else {
                            // Appending also re-enables nothing; load-more stays as the last
                            // refresh left it.
                            listAdapter.addData(list);
                        }
                        if (list != null && !list.isEmpty()) {
                            NearbyBean lastBean = list.get(list.size() - 1);
                            requestId = lastBean.get_request_id();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), ret.getMsg());
                    }
                }
            }

            @Override
            public void onFail(final Object data) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }
        }, "post", params, "api/user.Anchor/classification");
    }

    /**
     * 搭讪
     *
     * @param toUid 目标用户ID
     */
    private void sendGreeting(String toUid, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(final Object data) {
                Gson parser = new Gson();
                // Unlike the list callbacks, the response is converted with toString() instead of
                // being cast to String.
                BaseBean ret = parser.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(ret.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    listAdapter.markSayHello(position);

                    // The position is the one captured when the icon was tapped, and is applied
                    // again when the delay ends.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.markChatReady(position);

                        }
                    }, 3000L);
                } else if ("1004".equals(ret.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    listAdapter.markSayHello(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.markChatReady(position);
                        }
                    }, 3000L);
                } else {
                    ToastUtils.showToast(getActivity(), ret.getMsg());
                }
            }

            @Override
            public void onFail(final Object data) {

            }
        }, "post", params, "api/Room.Message/sendHi");
    }
}
