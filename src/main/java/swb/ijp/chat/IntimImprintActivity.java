/*
 * Shows the intimacy level between the current user and another user: two avatars, a vertical
 * equity list and a horizontal row of level steps, all filled from one intimacyLevel request for
 * the user_id passed in the intent. initViews reads that id and both avatar URLs, initData creates
 * the ChatHelper gift panel with the id, and initListeners sets up the lists and sends the first
 * request. sendIntim opens the gift panel and re-runs agreeCall2 whenever the panel reports a new
 * coin balance, so the same request also refreshes the screen. The label tv_d is shifted sideways
 * by the summed schedule values of the level list.
 */
package swb.ijp.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.IntimLoveAdapter;
import com.valnorix.ijo.adapter.IntimRightsAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.IntimImBean;
import com.opensource.svgaplayer.SVGAImageView;

import swb.ijp.ui.AvatarView;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Intim imprint activity.
 */
public class IntimImprintActivity extends BaseActivity {

    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewLove)
    RecyclerView recyclerViewLove;
    @BindView(R.id.iv_head_left)
    AvatarView iv_head_left;
    @BindView(R.id.iv_head_right)
    AvatarView iv_head_right;
    @BindView(R.id.tv_intim)
    TextView tv_intim;
    @BindView(R.id.tv_d)
    TextView tv_d;

    @BindView(R.id.tv_center_hint)
    TextView tv_center_hint;
    @BindView(R.id.gift_img)
    OverlaySurfaceView imgGift;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;

    @BindView(R.id.gift_item)
    GiftMessageView giftItemView;

    /**
     * Shows equityList; change animations are turned off for its RecyclerView, so a reload swaps
     * rows without the default cross-fade.
     */
    private IntimRightsAdapter equityAdapter;
    private IntimLoveAdapter loveAdapter;
    /**
     * Holds the level steps after the shift in agreeCall2; each successful reload replaces it with
     * a fresh list from the response.
     */
    private List<IntimImBean.LeverListBean> leverList;
    private List<IntimImBean.EquityListBean> equityList;
    public ChatHelper giftPanel;
    /**
     * Read from the intent in initViews; an extra that was not passed leaves its field null.
     */
    private String userId, meHeader, otherHeader, heat;


    @OnClick({R.id.iv_back})
    public void back() {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        userId = getIntent().getStringExtra("user_id");
        meHeader = getIntent().getStringExtra("user_me_header");
        otherHeader = getIntent().getStringExtra("user_other_header");
        heat = getIntent().getStringExtra("user_heat");
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the userId read in initViews; the second argument is an empty string.
        giftPanel = new ChatHelper(this, "", userId);
        // Bind views
        giftPanel.setAllViews(giftItemView, imgGift, img_svga, img_gif);
        giftPanel.setPanelCallback(panelCallback);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ImageLoader.with(this).load(meHeader).into(iv_head_left);
        ImageLoader.with(this).load(otherHeader).into(iv_head_right);

        // Setup equity RecyclerView
        equityAdapter = new IntimRightsAdapter();
        equityAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(equityAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Setup love RecyclerView
        loveAdapter = new IntimLoveAdapter();
        loveAdapter.bindToRecyclerView(recyclerViewLove);
        // A horizontal manager lays the level steps out in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLove.setLayoutManager(linearLayoutManager);
        recyclerViewLove.setAdapter(loveAdapter);
        ((SimpleItemAnimator) recyclerViewLove.getItemAnimator()).setSupportsChangeAnimations(false);

        // Call the API to fetch data
        agreeCall2(userId);
    }

    /**
     * Requests the intimacy level for uuid and, on code "0", fills both lists and the level
     * labels; a failed request or another code leaves the screen as it was. It runs on start and
     * again after each coin update.
     */
    public void agreeCall2(String uuid) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", uuid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // Parse response
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<IntimImBean>>() {
                }.getType();
                BaseBean<IntimImBean> baseBean = jsonParser.fromJson((String) o, type);
                String code = baseBean.getCode();

                // Equity and level data are applied independently: an empty level list skips the
                // labels, margin and title even when equities were shown.
                if ("0".equals(code)) {
                    equityList = baseBean.getData().getEquityList();
                    String differ = baseBean.getData().getDiffer();
                    if (equityList != null && !equityList.isEmpty()) {
                        equityAdapter.setNewData(equityList);
                    }

                    leverList = baseBean.getData().getLever_list();
                    if (leverList != null && !leverList.isEmpty()) {
                        // The level count is taken before the loop, which changes values but not
                        // the list's size.
                        loveAdapter.setTotalLevels(leverList.size());
                        int sun = 0;
                        // Each step takes the check flag and schedule of the step after it, the
                        // last keeps its own, and the schedules are summed after the shift. For
                        // schedules 10, 20, 30 the steps become 20, 30, 30 and sun is 80.
                        // Integer.parseInt throws NumberFormatException on a schedule that is not
                        // a whole number, which ends this callback before any label is set.
                        for (int i = 0; i < leverList.size(); i++) {
                            if ((i + 1) < leverList.size()) {
                                leverList.get(i).setIsLeverCheck(leverList.get(i + 1).getIsLeverCheck());
                                leverList.get(i).setSchedule(leverList.get(i + 1).getSchedule());
                            } else {
                                leverList.get(i).setIsLeverCheck(leverList.get(i).getIsLeverCheck());
                                leverList.get(i).setSchedule(leverList.get(i).getSchedule());
                            }
                            sun = sun + Integer.parseInt(leverList.get(i).getSchedule());
                        }
                        // Both labels show differ as received, followed by a degree sign.
                        tv_d.setText(differ + "℃");
                        tv_intim.setText(differ + "℃");
                        // tv_d is placed sun dp from the left, 55 dp from the top and 2 dp from
                        // the bottom, so with sun 80 it sits 80 dp in. These new params replace
                        // any margins tv_d had in the layout.
                        RelativeLayout.LayoutParams btParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btParams2.setMargins(DensityUtils.getInstance().dp2px(IntimImprintActivity.this, sun), DensityUtils.getInstance().dp2px(IntimImprintActivity.this, 55), 0, DensityUtils.getInstance().dp2px(IntimImprintActivity.this, 2));
                        tv_d.setLayoutParams(btParams2);
                        loveAdapter.setNewData(leverList);
                        // The centre hint changes only when a level list came back.
                        tv_center_hint.setText(baseBean.getData().getTitle());
                    }
                }
            }
        }, "get", paramsMap, "api/User.info/intimacyLevel");
    }

    /**
     * Both callbacks are empty, so recharge requests and panel dismissals have no effect on this
     * screen.
     */
    private ChatHelper.GiftPanelListener panelCallback = new ChatHelper.GiftPanelListener() {
        @Override
        public void onRechargeRequested() {
        }

        @Override
        public void onDismissed() {
        }
    };

    /**
     * Opens the gift panel, then sets a coin listener that re-requests the intimacy level with the
     * id from the intent, so the lists and the position of tv_d update after each reported balance
     * change.
     */
    public void sendIntim(View view) {
        // Show the gift panel
        giftPanel.openGiftDialog();
        giftPanel.setCoinListener(new ChatHelper.CoinUpdateListener() {
            @Override
            public void updateCoin(String coin) {
                // Reload the intimacy level after the coin balance changes
                agreeCall2(userId);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_intim_imprint;
    }
}
