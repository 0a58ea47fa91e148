/*
 * Shows a paged list of nearby users in a RecyclerView, with a banner carousel in the list header
 * and a dismissable guide card above it. refresh() resets the paging cursor `requestId` to "0",
 * sets `refreshing`, and picks loaders by `refreshType`: 2 loads the nearby list, banners and
 * guide together, while 3, 4 and 5 load a classification list. Load-more goes through
 * loadCurrentType(), which clears `refreshing` so the next request continues from `requestId`.
 * Each list callback closes the SmartRefreshLayout spinners, then replaces or appends adapter data
 * and moves the cursor to the last item's `_request_id`. Item clicks open a profile, and the chat
 * button either opens a chat or sends a greeting.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.NearbyFollowAdapter3;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BannerBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.MomentGuideBean;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.BannerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.chat.AuthCenterActivity;
import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;

public class NearbyClassFragment extends BaseFragment2 {

    private View rootView;

    /**
     * Picks which loaders refresh() runs: 2 for the nearby list, 3, 4 or 5 for a classification
     * list; it takes effect on the next refresh() call.
     */
    public void setRefreshType(int pRefreshType) {
        this.refreshType = pRefreshType;
        Log.e("TAG", "refresh1333330——" + pRefreshType);
    }

    /**
     * Overrides the paging cursor, but refresh() resets it to "0" before any request, so it only
     * affects a later load-more.
     */
    public void setRequestId(String pRequestId) {
        this.requestId = pRequestId;
    }

    /**
     * The list loaders read this flag when building a request: true sends cursor "0" and replaces
     * the adapter data, false sends `requestId` and appends.
     */
    public void setRefreshing(boolean pRefreshing) {
        this.refreshing = pRefreshing;
    }

    /**
     * 是否正在刷新
     */
    private boolean refreshing;

    private NearbyFollowAdapter3 adapter;
    private int pageIndex = 0;

    /**
     * Paging cursor sent as `_request_id`. "0" asks for the first page; after each non-empty page
     * it becomes the `_request_id` of that page's last item.
     */
    private String requestId = "0";

    /**
     * Mirrors the pages last handed to the banner, so onBannerClick can turn a clicked view's tag
     * back into its BannerBean.
     */
    private ArrayList<BannerBean> banners = new ArrayList<>();

    /**
     * 当前显示的类型
     */
    private int currentType;

    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;
    /**
     * 记录图形点击的位置
     */
    private int clickedPosition;

    @BindView(R.id.cv_guide)
    RelativeLayout cv_guide;
    @BindView(R.id.tv_guide_content)
    TextView tv_guide_content;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * These two live in the adapter's header view, not the fragment root, so initView finds them
     * by hand instead of binding them.
     */
    Banner banner;
    LinearLayout circleIndicator;
    private ActivityLauncher jumpHelper;
    /**
     * The default of 2 means the nearby-list path unless setRefreshType is called first.
     */
    private int refreshType = 2;
    private int typeThree = 3;
    private int typeFour = 4;
    private BannerHolder bannerClickAdapter;

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_nearby_class, null);
        return rootView;
    }

    /**
     * Builds the header, the guide-card buttons and the adapter with its click handlers, then sets
     * up the recycler and the refresh listeners. It ends with a first refresh().
     */
    @Override
    protected void initView() {
        jumpHelper = new ActivityLauncher(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);

        banner = inflate.findViewById(R.id.banner);
        circleIndicator = inflate.findViewById(R.id.circleIndicator);
        // The cast requires the indicator's parent in item_nearby_head to be a RelativeLayout. The
        // 12dp right and 10dp bottom margins are converted to pixels for the current screen
        // density.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        params.rightMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12.0F);
        params.bottomMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10.0F);
        circleIndicator.setLayoutParams(params);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_guide.setVisibility(View.GONE);
            }
        });
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the auth screen and hides the guide card, so the card stays hidden until a
                // later loadMomentGuide response shows it again.
                startActivity(new Intent(getActivity(), AuthCenterActivity.class));
                cv_guide.setVisibility(View.GONE);
            }
        });
        // The holder reports clicks with the page view, and onBannerClick reads that view's tag as
        // an index into `banners`.
        bannerClickAdapter = new BannerHolder(view -> onBannerClick(view));

        adapter = new NearbyFollowAdapter3();
        adapter.setHeaderView(inflate);

        // Starts the list empty, and the first refresh() fills it.
        adapter.setNewData(null);
        //查看详情
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        /**打招呼按钮点击事件*/
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the chat button is handled. Where is_chat is "1" a conversation already
                // exists and the chat opens directly; any other value sends a greeting through
                // sendHi.
                NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
                if (view.getId() == R.id.imgV_user_chat) {
                    // Recorded so a later classification refresh can scroll back to this row.
                    clickedPosition = position;
                    //已有聊天会话
                    if ("1".equals(nearbyBean.getIs_chat())) {
                        //普通聊天
                        Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                        intent.putExtra("toUid", nearbyBean.getUid());
                        intent.putExtra("to_nickname", nearbyBean.getNickname());
                        startActivity(intent);
                    } else {
                        sendHi(nearbyBean.getUid(), position);
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(layoutManager);
        recyclerViewTwo.setAdapter(adapter);
        // The listeners are attached before the first refresh() so the spinners it closes belong
        // to a layout that is already wired.
        initRefresh();
        refresh();
    }

    private void onBannerClick(View view) {//banner点击
        // The tag must be an Integer index into `banners`, so `banners` has to be filled in the
        // same order as the pages given to the banner.
        int tag = (int) view.getTag();
        String bannerType = banners.get(tag).getBannerType();
        // Type "0" does nothing, "1" opens the url as an external link, and "2" picks an in-app
        // target by url prefix. For example, " goto_vip" is trimmed, matches goto_vip and opens
        // OpenVipActivity, while an unmatched prefix does nothing.
        if (bannerType.equals("0")) {

        } else if (bannerType.equals("1")) {
            //外链
            jumpHelper.openUrl(banners.get(tag).getUrl());
        } else if (bannerType.equals("2")) {
            if (!TextUtils.isEmpty(banners.get(tag).getUrl()) && banners.get(tag).getUrl().trim().startsWith("goto_duorenliaotian")) {
                // 跳转到多人聊天页面
                EventBus.getDefault().post("goto_duorenliaotian");
            } else if (!TextUtils.isEmpty(banners.get(tag).getUrl()) && banners.get(tag).getUrl().trim().startsWith("goto_vip")) {
                // 跳转到VIP页面
                Intent intentVIP = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intentVIP);
            } else if (!TextUtils.isEmpty(banners.get(tag).getUrl()) && banners.get(tag).getUrl().trim().startsWith("goto_coin")) {
                // 跳转到充值页面
                Intent intentCharge = new Intent(getActivity(), ChargeActivity.class);
                startActivity(intentCharge);
            }

        }
    }

    /**
     * Records the row and opens that user's personal center, keyed by uid.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        System.out.println("去gggggggggggg" + this.adapter.getData().get(position).getIs_chat());
        NearbyBean item = (NearbyBean) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("toUid", item.getUid());
        startActivity(intent);
    }

    private void initRefresh() {
        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes a successful classification refresh scroll to the top
                // instead of back to the last clicked row.
                clickedPosition = 0;
                refresh();
            }
        });

        swipeLayoutTwo.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    /**
     * 上拉刷新加载
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadCurrentType();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the first 20 banners. On code "0" it refills `banners` and restarts the carousel
     * with autoplay every 3000 ms, and failures are ignored.
     */
    private void loadBanners() {
        HashMap<String, String> params = buildBannerParams();
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object pO) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> baseListBean = jsonParser.fromJson((String) pO, type);
                String code = baseListBean.getCode();
                if ("0".equals(code)) {
                    List<BannerBean> biannerList = baseListBean.getData().getList();

                    // `banners` is replaced before setPages so each page's tag index points at the
                    // matching bean.
                    banners.clear();
                    banners.addAll(biannerList);

                    banner.setAutoPlay(true)
                            .setPages(biannerList, bannerClickAdapter)
                            .setBannerStyle(1)
                            .setIndicatorGravity(BannerConfig.RIGHT)               //设置指示器放置方位
                            .setIndicatorMargin(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)//设置指示器样式
                            .setDelayTime(3000)                                                        //设置轮播间隔时间
                            .start();
                }
            }

            @Override
            public void onFail(Object pO) {

            }
        }, "post", params, "api/Home.banner/lists");
    }

    @NonNull
    private HashMap<String, String> buildBannerParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }


    /**
     * 刷新
     */
    public void refresh() {
        // Every refresh starts from the first page, whatever cursor a previous load-more left
        // behind.
        requestId = "0";
        refreshing = true;
        if (refreshType == 2) {
            // Type 2 sends three independent requests, and their callbacks can arrive in any
            // order.
            loadNearbyList();
            //加载轮播图
            loadBanners();
            Log.e("TAG", "refresh1333333——" + refreshType);
            //加载注意事项
            loadMomentGuide();
        } else {
            System.out.println("ddddddddd11111------" + refreshType);
            // Only 3, 4 and 5 reach loadClassification. Any other non-2 value sends no request
            // from here.
            if (refreshType == typeThree) {
                loadClassification(typeThree);
            } else if (refreshType == typeFour) {
                loadClassification(typeFour);

            } else if (refreshType == 5) {
                loadClassification(5);

            }
        }


    }

    /*****
     * 注意事项
     */
    private void loadMomentGuide() {
        // Fetches the guide with type 0. Status "0" shows the card, any other status hides it, and
        // a non-zero code shows the server message as a toast.
        HashMap map = new HashMap<>();
        map.put("type", 0);
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<MomentGuideBean>>() {
                }.getType();
                JsonParser jsonParser = new JsonParser();
                BaseBean<MomentGuideBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    MomentGuideBean guideBean = baseBean.getData();
                    if (!TextUtils.isEmpty(guideBean.getStatus()) && TextUtils.equals("0", guideBean.getStatus())) {
                        cv_guide.setVisibility(View.VISIBLE);
                        // The card is already visible here, so empty content leaves it shown with
                        // whatever text it had before.
                        if (TextUtils.isEmpty(guideBean.getContent()))
                            return;
                        SpannableStringBuilder builder = null;
                        String str = guideBean.getContent();
                        // 正则表达式规则
                        String regEx = "\\((.*?)\\)";
                        // 编译正则表达式
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(str);
                        builder = new SpannableStringBuilder(str);
                        int removed = 0;
                        while (matcher.find()) { //查找符合该规则的子串
                            // Match offsets refer to the original string, and every earlier match
                            // made the builder 2 characters shorter, hence the shift by `removed`.
                            // For example, in "a(bc)d(ef)" the second match at 6..10 becomes 4..8.
                            int start = matcher.start() - removed;
                            int end = matcher.end() - removed;
                            removed += 2;
                            // The closing parenthesis is deleted first so that `start` still
                            // points at the opening one. For "a(bc)d", deleting 4..5 and then 1..2
                            // gives "abcd", and the span 1..3 covers "bc".
                            builder.delete(end - 1, end);
                            builder.delete(start, start + 1);
                            builder.setSpan(new ForegroundColorSpan(0XFFFF0000), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_guide_content.setText(builder);
                    } else {
                        cv_guide.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                //失败
            }
        }, "get", map, "api/User.Info/taskV4ShowGuide");
    }

    /**
     * 根据当前类型进行加载
     */
    private void loadCurrentType() {
        // Load-more path: clearing the flag makes the next request use `requestId` and append.
        // Type 2 reloads nearby; otherwise it repeats the classification type last passed to
        // loadClassification.
        refreshing = false;
        if (refreshType == 2) {
            loadNearbyList();
            return;
        }
        loadClassification(currentType);
    }

    /**
     * 附近列表
     */
    private void loadNearbyList() {
        HashMap<String, String> map = new HashMap<>();
        if (refreshing) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        // The flag is captured at request time because a load-more could clear the field before
        // this response arrives.
        final boolean refresh = refreshing;
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onFail(Object o) {
                // Both spinners are closed on failure and on success, whichever gesture started
                // the request; the refresh header closes after a 1000 ms delay.
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if (result == null) return;
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                JsonParser jsonParser = new JsonParser();
                BaseListBean<NearbyBean> baseListBean = jsonParser.fromJson((String) result, type);
                if (baseListBean == null) return;
                String code = baseListBean.getCode();
                if ("0".equals(code)) {
                    List<NearbyBean> nearbyBeans = baseListBean.getData().getList();
                    if (refresh) {
                        adapter.setNewData(nearbyBeans);
                    } else {
                        adapter.addData(nearbyBeans);
                    }
                    //记录request_id
                    if (nearbyBeans.size() > 0) {
                        requestId = nearbyBeans.get(nearbyBeans.size() - 1).get_request_id();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                }
            }
        }, "post", map, "api/Home.Citywide/lists");
    }

    /**
     * 加载分类内容
     */
    private void loadClassification(int type) {
        // Saved so loadCurrentType can request the next page of the same classification.
        currentType = type;
        HashMap<String, String> map = new HashMap<>();
        if (refreshing) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        map.put("type", String.valueOf(type));
        final boolean refresh = refreshing;
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onFail(Object o) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if (result == null) return;
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                JsonParser jsonParser = new JsonParser();
                BaseListBean<NearbyBean> baseListBean = jsonParser.fromJson((String) result, type);
                String code = baseListBean.getCode();

                if ("0".equals(code)) {
                    List<NearbyBean> nearbyBeans = baseListBean.getData().getList();
                    // An empty refresh keeps the old rows on screen and turns load-more off. A
                    // non-empty one replaces the rows, turns load-more back on and scrolls to
                    // `clickedPosition`.
                    if (refresh) {
                        if (nearbyBeans != null && nearbyBeans.size() > 0) {
                            adapter.setNewData(nearbyBeans);
                            swipeLayoutTwo.setEnableLoadMore(true);
                            recyclerViewTwo.scrollToPosition(clickedPosition);
                        } else {
                            swipeLayoutTwo.setEnableLoadMore(false);
                        }
                    } else {
                        adapter.addData(nearbyBeans);
                    }
                    //记录request_id
                    if (nearbyBeans != null && nearbyBeans.size() > 0) {
                        requestId = nearbyBeans.get(nearbyBeans.size() - 1).get_request_id();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                }
            }
        }, "post", map, "api/user.Anchor/classification");
    }

    /**
     * Delays the second row update after a greeting.
     */
    Handler handler = new Handler();

    /**
     * Codes "0" and "1004" are handled the same way: a success toast, markSayHello at the clicked
     * row, and markChatReady at that same position 3000 ms later. Any other code shows the server
     * message.
     */
    private void sendHi(String uid, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    adapter.markSayHello(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.markChatReady(position);
                        }
                    }, 3000);
                } else if ("1004".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    adapter.markSayHello(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.markChatReady(position);
                        }
                    }, 3000);
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object pO) {

            }
        }, "post", map, "api/Room.Message/sendHi");
    }

}
