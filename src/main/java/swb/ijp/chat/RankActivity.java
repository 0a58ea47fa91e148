/*
 * Shows a ranking screen with two list kinds (the tab) and three time ranges. It fetches one page
 * each time either changes and splits it into a podium of the first three entries and a recycler
 * list of the rest. Clicks reach onClick, which calls selectTab or selectTimeRange; each restyles
 * its buttons, records its choice in rankType or timeRange, and then calls loadRank with both
 * values. The request callback fills topThree and otherRanks and hands them to showTopThree and
 * the adapter, which uses handler to reveal the rank badges after a delay.
 */
package swb.ijp.chat;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.RankAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.RankBean;
import com.valnorix.app.utils.TextHelper;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.ui.AvatarView;

public class RankActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imgV_back)
    ImageView imgVBack;
    @BindView(R.id.tv_goddess)
    TextView tvGoddess;
    @BindView(R.id.view_goddess)
    View viewGoddess;
    @BindView(R.id.lnly_goddess)
    LinearLayout lnlyGoddess;
    @BindView(R.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R.id.view_tuhao)
    View viewTuhao;
    @BindView(R.id.lnly_tuhao)
    LinearLayout lnlyTuhao;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.lnly_ranklist_bar)
    LinearLayout lnlyRanklistBar;
    @BindView(R.id.imgV_avator_2)
    AvatarView imgVAvator2;
    @BindView(R.id.imgV_rank_2)
    ImageView imgVRank2;
    @BindView(R.id.tv_nickname_2)
    TextView tvNickname2;
    @BindView(R.id.tv_id_2)
    TextView tvId2;
    @BindView(R.id.imgV_avator_1)
    AvatarView imgVAvator1;
    @BindView(R.id.imgV_rank_1)
    ImageView imgVRank1;
    @BindView(R.id.tv_nickname_1)
    TextView tvNickname1;
    @BindView(R.id.tv_id_1)
    TextView tvId1;
    @BindView(R.id.imgV_avator_3)
    AvatarView imgVAvator3;
    @BindView(R.id.imgV_rank_3)
    ImageView imgVRank3;
    @BindView(R.id.tv_nickname_3)
    TextView tvNickname3;
    @BindView(R.id.tv_id_3)
    TextView tvId3;
    @BindView(R.id.lnly_rank)
    LinearLayout lnlyRank;
    @BindView(R.id.tv_money_2)
    TextView tvMoney2;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_money_3)
    TextView tvMoney3;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the entries after the first three; it is created in initListeners and refilled by
     * every successful load.
     */
    private RankAdapter adapter;
    /**
     * showTopThree posts on this handler, so initData must have run before any load completes.
     */
    private Handler handler;

    /**
     * The current selection: rankType is 0 or 1 and timeRange is 0, 1 or 2. Each selector updates
     * its own value and reuses the other when it loads.
     */
    private int rankType = 0, timeRange = 0;
    /**
     * Counts loadRank calls so that only the answer to the latest request is applied.
     */
    private int rankRequestSeq = 0;
    /**
     * Both lists are subList views of one response list and are replaced together on each
     * successful load.
     */
    private List<RankBean> topThree;
    private List<RankBean> otherRanks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initData() {
        super.initData();
        imgVBack.setOnClickListener(this);
        lnlyGoddess.setOnClickListener(this);
        lnlyTuhao.setOnClickListener(this);
        tvDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);

        handler = new Handler();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Each call sets one half of the selection and fires its own loadRank, so opening the
        // screen sends two requests, both with type 0 and time 0.
        selectTab(0);
        selectTimeRange(0);

        // setNewData(null) starts the list empty. The adapter is attached here, after the two
        // requests above have already been sent.
        adapter = new RankAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Back finishes the activity. The goddess and tuhao rows map to tabs 0 and 1, and day,
        // week and month map to ranges 0, 1 and 2.
        int id = view.getId();
        if (id == R.id.imgV_back) {
            finish();
        } else if (id == R.id.lnly_goddess) {
            selectTab(0);
        } else if (id == R.id.lnly_tuhao) {
            selectTab(1);
        } else if (id == R.id.tv_day) {
            selectTimeRange(0);
        } else if (id == R.id.tv_week) {
            selectTimeRange(1);
        } else if (id == R.id.tv_month) {
            selectTimeRange(2);
        }
    }

    /**
     * @param tab 榜单类型  0:女神榜  1:土豪榜
     */
    public void selectTab(int tab) {
        // Any tab other than 0 is treated as 1. The chosen tab gets white text and a visible
        // indicator; the other gets color_white50 text, and its indicator is set to GONE.
        if (tab == 0) {
            tvGoddess.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            viewGoddess.setVisibility(View.VISIBLE);
            tvTuhao.setTextColor(getResources().getColor(R.color.color_white50));
            viewTuhao.setVisibility(View.GONE);

            rankType = 0;
        } else {
            tvTuhao.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            viewTuhao.setVisibility(View.VISIBLE);
            tvGoddess.setTextColor(getResources().getColor(R.color.color_white50));
            viewGoddess.setVisibility(View.GONE);

            rankType = 1;
        }
        // Reloads with the new tab and the unchanged range; for example, tapping tuhao while week
        // is chosen loads type 1, time 1.
        loadRank(rankType, timeRange);
    }


    /**
     * @param type 时间范围 0:日  1:周  2:月
     */
    public void selectTimeRange(int type) {
        // Any value other than 0 or 1 selects month. The chosen button gets color_FF6B7D text on
        // the bg_ranklist_date_day drawable; the other two get white text on a background with
        // alpha 0.
        if (type == 0) {
            tvDay.setTextColor(getResources().getColor(R.color.color_FF6B7D));
            tvWeek.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            tvMonth.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            tvDay.setBackgroundResource(R.drawable.bg_ranklist_date_day);
            tvWeek.setBackgroundColor(Color.argb(0, 0, 0, 0));
            tvMonth.setBackgroundColor(Color.argb(0, 0, 0, 0));

            timeRange = 0;
        } else if (1 == type) {
            tvWeek.setTextColor(getResources().getColor(R.color.color_FF6B7D));
            tvDay.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            tvMonth.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            tvWeek.setBackgroundResource(R.drawable.bg_ranklist_date_day);
            tvDay.setBackgroundColor(Color.argb(0, 0, 0, 0));
            tvMonth.setBackgroundColor(Color.argb(0, 0, 0, 0));

            timeRange = 1;
        } else {
            tvMonth.setTextColor(getResources().getColor(R.color.color_FF6B7D));
            tvDay.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            tvWeek.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            tvMonth.setBackgroundResource(R.drawable.bg_ranklist_date_day);
            tvDay.setBackgroundColor(Color.argb(0, 0, 0, 0));
            tvWeek.setBackgroundColor(Color.argb(0, 0, 0, 0));

            timeRange = 2;
        }
        // Reloads with the tab kept, so picking month on the goddess tab loads type 0, time 2.
        loadRank(rankType, timeRange);
    }

    /**
     * Fills the three podium slots from list positions 0, 1 and 2. Whatever the list holds, it
     * first hides the three rank badges and shows them again 1500 ms later.
     */
    public void showTopThree(List<RankBean> topThreeList) {
        imgVRank1.setVisibility(View.GONE);
        imgVRank2.setVisibility(View.GONE);
        imgVRank3.setVisibility(View.GONE);

        // A slot without an entry is emptied and its avatar hidden; the badges are hidden and
        // re-shown on every call.
        int count = topThreeList == null ? 0 : topThreeList.size();
        if (count >= 1) {
            RankBean rankBean1 = topThreeList.get(0);
            imgVAvator1.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(rankBean1.getAvatar()).into(imgVAvator1);
            tvMoney1.setText(TextHelper.formatCount(Integer.valueOf(rankBean1.getCoin())));
            tvNickname1.setText(rankBean1.getNickname());
        } else {
            clearTopSlot(imgVAvator1, tvMoney1, tvNickname1);
        }

        if (count >= 2) {
            RankBean rankBean2 = topThreeList.get(1);
            imgVAvator2.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(rankBean2.getAvatar()).into(imgVAvator2);
            tvMoney2.setText(TextHelper.formatCount(Integer.valueOf(rankBean2.getCoin())));
            tvNickname2.setText(rankBean2.getNickname());
        } else {
            clearTopSlot(imgVAvator2, tvMoney2, tvNickname2);
        }

        if (count >= 3) {
            RankBean rankBean3 = topThreeList.get(2);
            imgVAvator3.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(rankBean3.getAvatar()).into(imgVAvator3);
            tvMoney3.setText(TextHelper.formatCount(Integer.valueOf(rankBean3.getCoin())));
            tvNickname3.setText(rankBean3.getNickname());
        } else {
            clearTopSlot(imgVAvator3, tvMoney3, tvNickname3);
        }

        // A reveal is posted on every call, so switching quickly queues several; each one shows
        // the badges 1500 ms after its own call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgVRank1.setVisibility(View.VISIBLE);
                imgVRank2.setVisibility(View.VISIBLE);
                imgVRank3.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    private void clearTopSlot(AvatarView avatar, TextView money, TextView nickname) {
        avatar.setVisibility(View.INVISIBLE);
        money.setText("");
        nickname.setText("");
    }

    /**
     * Shows the loading dialog and sends a GET to api/Activity.Rank/rank, with the tab as type and
     * the range as time. Both callbacks dismiss the dialog.
     */
    private void loadRank(int type, int time) {
        final int requestSeq = ++rankRequestSeq;
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // All values are sent as strings: request id 0 and 20 rows.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", type + "");
        params.put("time", time + "");

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                if (requestSeq != rankRequestSeq) return;
                // A null result dismisses the dialog and leaves the screen as it was.
                if (result == null) return;
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<RankBean>>() {
                }.getType();
                BaseListBean rankNodeBean = (BaseListBean) jsonParser.fromJson((String) result, type);

                // Code "0" is the success case. Any other code shows the response's message as a
                // toast and keeps the previous ranking on screen.
                if ("0".equals(rankNodeBean.getCode())) {
                    List<RankBean> rankBeanList = rankNodeBean.getData().getList();
                    // the list may hold fewer than three entries
                    int topCount = Math.min(3, rankBeanList.size());
                    // With 20 entries, topCount is 3, so topThree holds indices 0 to 2 and
                    // otherRanks holds indices 3 to 19 (17 rows). With 2 entries, topCount is 2
                    // and otherRanks is empty.
                    topThree = rankBeanList.subList(0, topCount);
                    otherRanks = rankBeanList.subList(topCount, rankBeanList.size());
                    showTopThree(topThree);
                    adapter.setNewData(otherRanks);
                } else {
                    ToastUtils.showToast(RankActivity.this, rankNodeBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                // A failed request hides the dialog, shows the error and empties the podium and
                // list so that no ranking of another selection stays on screen.
                dismissLoadingDialog();
                if (requestSeq != rankRequestSeq) return;
                ToastUtils.showToastById(RankActivity.this, R.string.network_error);
                showTopThree(null);
                adapter.setNewData(null);
            }
        }, "get", params, "api/Activity.Rank/rank");
    }
}
