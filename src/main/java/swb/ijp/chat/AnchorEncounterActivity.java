/*
 * Shows a two-column grid of recommended users fetched from the server and lets the user reload
 * it, with reloading gated for non-members. initData builds the adapter, the grid and the spin
 * animation; initListeners creates the tips dialog and fires the first fetch; onResume shows
 * either the member or the non-member refresh control based on the stored isVip value. Each fetch
 * replaces the whole grid, and its meetTime value starts a countdown that locks the non-member
 * refresh until it ends. The click handlers, the response handler and the timer callbacks all
 * share refreshAvailable, countDownTimer and rotateAnimation.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.EncounterAnchorAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.EncounterBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.ui.DialogHelper;

/**
 * 遇见列表
 */
public class AnchorEncounterActivity extends BaseActivity {

    @BindView(R.id.encounter_rv)
    RecyclerView rvEncounter;
    @BindView(R.id.unvip_refresh_tv)
    TextView tvUnVipRefresh;
    @BindView(R.id.vip_refresh_img)
    ImageView imgVipRefresh;
    @BindView(R.id.vip_refresh_tv)
    TextView tvVipRefresh;
    @BindView(R.id.unvip_refresh_img)
    ImageView imgUnVipRefresh;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout llVipRefresh;
    @BindView(R.id.unvip_layout)
    RelativeLayout rlUnVipLayout;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.refresh_count_down_tv)
    TextView tvRefreshCountDown;
    @BindView(R.id.open_vip)
    TextView tvOpenVip;

    public String CTAG = "EncounterListActivity0";

    private DialogHelper tipsDialog;

    @Override
    public void initData() {
        super.initData();

        tvTitle.setText(getString(R.string.recommend_title_text));
        adapter = new EncounterAnchorAdapter();
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Opens the tapped user's profile, passing the uid as "toUid";
                // overridePendingTransition(0, 0) turns off the switch animation.
                EncounterBean.ListBean bean = (EncounterBean.ListBean) (quickAdapter.getItem(position));
                Intent intent = new Intent(AnchorEncounterActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", bean.getUid());
                startActivity(intent);
                AnchorEncounterActivity.this.overridePendingTransition(0, 0);
            }
        });

        // 创建一个 2 列的网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvEncounter.setLayoutManager(layoutManager);
        // 设置网格的间距
        rvEncounter.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtils.getInstance().dp2px(this, 6.0F), true));

        rvEncounter.setAdapter(adapter);

        requestRegisterCoupon();
    }

    /**
     * Shown when a non-member taps refresh while it is locked. The confirm button opens
     * OpenVipActivity and closes the dialog. It needs tipsDialog, which initListeners creates.
     */
    private void initBaseLayout() {
        tipsDialog.showCommonDialog("温馨提示", "会员即可享受随时更换列表", "去开通", "取消", new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到开通会员
                        Intent intent = new Intent(AnchorEncounterActivity.this, OpenVipActivity.class);
                        startActivity(intent);
                        tipsDialog.dismissDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact stored value "1" counts as a member; a missing key falls back to "" and
        // shows the non-member controls. The check runs on every resume, so a changed value takes
        // effect when the screen comes back.
        if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
            rlUnVipLayout.setVisibility(View.VISIBLE);
            llVipRefresh.setVisibility(View.GONE);
        } else {
            llVipRefresh.setVisibility(View.VISIBLE);
            rlUnVipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tipsDialog = new DialogHelper(this);
        // 请求遇见数据列表
        showLoadingDialog();
        receiveMonthlyReward();
    }

    private EncounterAnchorAdapter adapter;

    /**
     * 返回
     */
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick({R.id.unvip_refresh_img, R.id.unvip_refresh_tv})
    public void refreshByUnVip() {
        // This stays false until a reply unlocks it, so a tap before the first reply opens the
        // tips dialog instead of reloading.
        if (refreshAvailable) {
            startRotate(imgUnVipRefresh);
            receiveMonthlyReward();
        } else {
            initBaseLayout();
        }
    }

    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip() {
        // Members can reload at any time; no countdown check is made.
        startRotate(imgVipRefresh);
        receiveMonthlyReward();
    }

    /**
     * claimIntegral sets this when the countdown ends or the server sends a zero wait, and
     * requestLoginGift clears it while a countdown runs. Only refreshByUnVip reads it.
     */
    private boolean refreshAvailable;
    /**
     * One animation is shared by both refresh icons. It is built in requestRegisterCoupon from
     * initData, so startRotate must not run before that.
     */
    private RotateAnimation rotateAnimation;

    /**
     * 初始化刷新按钮的旋转动画
     */
    private void requestRegisterCoupon() {

        // Turns the view a full circle about its own centre every 1000 ms and repeats forever, so
        // the icon keeps turning until requestSignInList clears it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000); //设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE); //设置重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);

    }

    private void startRotate(ImageView imageView) {
        imageView.startAnimation(rotateAnimation);
    }

    @OnClick({R.id.open_vip, R.id.vip_tips_tv})
    public void openVip() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    private void receiveMonthlyReward() {
        // Always asks for the first 10 rows from "0", so every reload replaces the grid rather
        // than paging it.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("_request_id", "0");
        maps.put("_rows", "10");
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onFail(Object data) {
                                                    // On failure the spin is still stopped, and the grid
                                                    // and countdown are left as they were.
                                                    dismissLoadingDialog();
                                                    requestSignInList();
                                                }

                                                @Override
                                                public void onSuccess(Object data) {
// 处理遇见数据列表响应
                                                    handleEncounterResponse(data);
                                                    requestSignInList();
                                                    dismissLoadingDialog();
                                                }
                                            }, "post",
                maps, "api/user.Visitor/meet");
    }

    /**
     * 延迟一秒停止刷新按钮的旋转
     */
    private void requestSignInList() {
        // Created on first use and reused for every delayed stop.
        if (handler == null) {
            handler = new Handler();
        }
        // Clears both icons no matter which one was started, so the icon keeps spinning for about
        // a second after the reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgUnVipRefresh.clearAnimation(); //停止旋转
                imgVipRefresh.clearAnimation(); //停止旋转
            }
        }, 1000);
    }

    private CountDownTimer countDownTimer;
    private Handler handler;
    /**
     * Wait time in seconds from the last reply, held as text.
     */
    private String meetTime;

    /**
     * 处理遇见数据列表响应
     */
    private void handleEncounterResponse(Object data) {
        if (data == null) {
            return;
        }
        try {
            JsonParser gson = new JsonParser();
            Type type = new TypeToken<BaseBean<EncounterBean>>() {
            }.getType();
            BaseBean<EncounterBean> baseResponse = gson.parse((String) data, type);
            // A code of "0" is taken as success and its list replaces the grid; any other code
            // toasts the server message. A null data object or a non-numeric meetTime throws and
            // is caught below, which leaves the lock state as it was.
            if ("0".equals(baseResponse.getCode())) {
                List<EncounterBean.ListBean> listBeans = baseResponse.getData().getList();
                adapter.setNewData(listBeans);
                // 重置倒计时
                meetTime = baseResponse.getData().getMeetTime();

                // An empty meetTime leaves the lock state unchanged. A nonzero value locks refresh
                // and starts the countdown; for example, 125 gives minute 2 and second 5 for the
                // first text. Zero unlocks at once.
                if (!TextUtils.isEmpty(meetTime)) {
                    int last = Integer.parseInt(meetTime);
                    if (last != 0) {
                        requestLoginGift();
                        int minute = last / 60;
                        int second = last % 60;
                        tvRefreshCountDown.setText(minute + ":" + second);
                        startCountDown(last);
                    } else {
                        claimIntegral();
                    }
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), baseResponse.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlocks the non-member refresh by hiding the countdown and restoring the normal icon.
     */
    private void claimIntegral() {
        refreshAvailable = true;
        // 隐藏倒计时，刷新按钮恢复可用
        tvRefreshCountDown.setVisibility(View.GONE);
        imgUnVipRefresh.setImageResource(R.mipmap.encounter_refresh);
    }

    /**
     * Locks the non-member refresh by showing the countdown text and greying the icon.
     */
    private void requestLoginGift() {
        refreshAvailable = false;
        tvRefreshCountDown.setVisibility(View.VISIBLE);
        imgUnVipRefresh.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    private void startCountDown(int last) {
        // Cancelling the old timer first keeps a reload from leaving two timers writing to the
        // same text and unlocking early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for last seconds, and onFinish calls claimIntegral to unlock.
        countDownTimer = new CountDownTimer(last * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                claimIntegral();
            }
        };
        countDownTimer.start();
    }

    private void updateCountDown(long millisUntilFinished) {
        // Seconds are rounded down and both parts are padded to two digits; for example, 65000 ms
        // gives 65 s and "01:05", and 9000 ms gives "00:09".
        int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;

        String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsStr = remainingSeconds < 10 ? "0" + remainingSeconds : String.valueOf(remainingSeconds);

        tvRefreshCountDown.setText(minutesStr + ":" + secondsStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the timer so it no longer updates views or unlocks refresh after the screen is
            // gone. Any exception from cancelling is ignored.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.encounter_list_activity;
    }
}
