/*
 * Shows a list of encounter profiles fetched from api/user.Visitor/meet with overseas_anchors set,
 * and gates list refreshes on the stored "isVip" flag. initData shows a loading dialog, builds the
 * list, sends the request and prepares the spin animation. The response fills the adapter, and its
 * remaining-seconds value either starts a CountDownTimer or makes refresh available at once.
 * Non-VIP taps refresh only while refreshLocked is true; otherwise they get the VIP dialog, which
 * also appears when a non-VIP user scrolls to the last item. VIP taps always refresh, and every
 * finished request schedules the spin animation to stop one second later.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.EncounterAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.EncounterBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.SpaceItemDecoration2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.PersonalCenterActivity;
import app.ui.DialogHelper;
import app.ui.LoadingDialog2;

public class EncounterFreignFrgment extends BaseFragment2{
    @BindView(R.id.encounter_freign_rv)
    RecyclerView encounterFreignRv;
    @BindView(R.id.vip_refresh_img)
    ImageView vipRefreshImg;
    @BindView(R.id.vip_refresh_tv)
    TextView vipRefreshTv;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout vipRefreshLayout;
    @BindView(R.id.unvip_refresh_img)
    ImageView unVipRefreshImg;
    @BindView(R.id.unvip_refresh_tv)
    TextView unVipRefreshTv;
    @BindView(R.id.refresh_count_down_tv)
    TextView refreshCountDownTv;
    @BindView(R.id.open_vip)
    TextView openVip;
    @BindView(R.id.vip_tips_tv)
    TextView vipTipsTv;
    @BindView(R.id.unvip_layout)
    RelativeLayout unVipLayout;
    private EncounterAdapter encounterAdapter;
    private View rootView;
    private RotateAnimation refreshAnimation;
    private DialogHelper dialogHelper;
    /**
     * True when a non-VIP tap may reload the list. It is set when the timer finishes or the server
     * reports zero seconds left, and cleared on every countdown tick.
     */
    private boolean refreshLocked;
    /**
     * Created lazily on the first request completion. It is built on the main thread, so its
     * delayed runnables run there.
     */
    private Handler refreshHandler;
    /**
     * At most one timer runs: startCountDown cancels the previous one, and onDestroyView cancels
     * and clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Raw remaining-seconds string from the last successful response.
     */
    private String meetTime;
    private LoadingDialog2 loadingDialog;
    @Override
    protected View createContentView() {
        // Inflated with no parent. ButterKnife then fills the @BindView fields from this tree, so
        // those fields stay null until this runs.
        rootView = View.inflate(getContext(), R.layout.encount_freign_frgment, null);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        dialogHelper = new DialogHelper(getActivity());
        // Both request callbacks dismiss this dialog through hideLoading.
        showLoading();
        initRecyclerView();
        loadEncounterList();
        // Must run before any refresh tap, because startRefreshAnimation passes refreshAnimation
        // to startAnimation as it is.
        initRotateAnimation();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a change to the stored flag shows when the user returns. Any
        // value other than "1", including a missing key, counts as non-VIP.
        if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))){
            unVipLayout.setVisibility(View.VISIBLE);
            vipRefreshLayout.setVisibility(View.GONE);
        }else{
            vipRefreshLayout.setVisibility(View.VISIBLE);
            unVipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView(){
        encounterAdapter = new EncounterAdapter();
        // Starts empty; parseEncounterData replaces the data when the response arrives.
        encounterAdapter.setNewData(null);
        encounterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's current data, and that row's uid is passed to
                // PersonalCenterActivity as "toUid".
                EncounterBean.ListBean listBean = (EncounterBean.ListBean) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("toUid",listBean.getUid());
                startActivity(intent);
                // Zero enter and exit animation ids turn off the activity transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        encounterFreignRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        encounterFreignRv.addItemDecoration(new SpaceItemDecoration2(DensityUtils.getInstance().dp2px(getActivity(),8.0F),false));
        encounterFreignRv.setAdapter(encounterAdapter);
        encounterFreignRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This field initializer runs when the listener is constructed, so setLayoutManager
            // above must come first or null would be captured here.
            LinearLayoutManager layoutManager = (LinearLayoutManager)encounterFreignRv.getLayoutManager();
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires once scrolling stops with the final row fully on screen. For example, with
                // 10 rows, last completely visible 9 equals count minus one, 9. No further page is
                // requested, and VIP users get nothing here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1){
                    if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))){
                        showVipDialog();
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });


    }


    /**
     * 加载遇见列表
     */
    private void loadEncounterList() {
        HashMap<String, String> map = new HashMap<>();
        // Always the first ten rows with the same parameters, so a refresh replaces the list
        // instead of paging.
        map.put("overseas_anchors", "1");
        map.put("_request_id", "0");
        map.put("_rows","10");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                parseEncounterData(o);
                clearRefreshAnimations();
            }

            @Override
            public void onFail(Object o) {
                hideLoading();
                // A failed request leaves the current list, timer and lock state untouched and
                // only stops the spinners.
                clearRefreshAnimations();
            }
        }, "post", map, "api/user.Visitor/meet");
    }


    /**
     * 解析遇见列表
     * @param object
     */
    private void parseEncounterData(Object object) {
        try {
            if (object != null) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                // The payload must be a JSON string. A non-String object or malformed JSON throws
                // into the catch below, leaving the list unchanged.
                BaseBean bean = (BaseBean) jsonParser.fromJson((String) object, type);
                if ("0".equals(bean.getCode())) {
                    List<EncounterBean.ListBean> list = ((EncounterBean) (bean.getData())).getList();
                    // Replaces the whole list with this page.
                    encounterAdapter.setNewData(list);
                    // 剩余秒数，用于刷新倒计时
                    meetTime = ((EncounterBean) (bean.getData())).getMeetTime();
                    // An empty meetTime leaves the countdown and lock state as they were. A
                    // non-numeric value makes parseInt throw into the catch.
                    if (!TextUtils.isEmpty(meetTime)) {
                        int meetTimeNum = Integer.parseInt(meetTime);
                        if (meetTimeNum != 0) {
                            // Splits the seconds into minutes and seconds. For example, 125 gives
                            // 2 and 5, written here as "2:5"; updateCountDownText rewrites it as
                            // "02:05" on a tick.
                            int fm = meetTimeNum / 60;
                            int fs = meetTimeNum % 60;
                            refreshCountDownTv.setText(fm  + ":" + fs);
                            startCountDown(meetTimeNum);
                        } else {
                            // Zero seconds means the wait is over, so refresh is enabled right
                            // away with no timer.
                            showRefreshLocked();
                        }
                    }

                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables non-VIP refresh, because refreshByUnVip reloads when refreshLocked is true. It also
     * hides the countdown text and swaps in the encounter_refresh icon in place of the gray one.
     */
    private void showRefreshLocked(){
        refreshLocked = true;
        refreshCountDownTv.setVisibility(View.GONE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh);
    }
    /**
     * Puts the non-VIP control into its waiting state: countdown visible, gray icon, and taps lead
     * to the VIP dialog. It is called on every tick, so it repeats each second.
     */
    private void showRefreshUnlocked(){
        refreshLocked = false;
        refreshCountDownTv.setVisibility(View.VISIBLE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    private void startCountDown(int meetTimeNum) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts meetTimeNum seconds in one-second steps. For example, 125 gives a 125000 ms timer
        // that ticks about once a second before onFinish enables refresh.
        countDownTimer = new CountDownTimer(meetTimeNum * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                EncounterFreignFrgment.this.showRefreshUnlocked();
                EncounterFreignFrgment.this.updateCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showRefreshLocked();
            }
        };
        countDownTimer.start();
    }


    /**
     * Formats the remaining time as zero-padded mm:ss, for example 125400 ms to 125 s to 2 min 5 s
     * to "02:05". Minutes are not capped, so 6000 s shows "100:00".
     */
    private void updateCountDownText(long millisUntilFinished) {
        // Integer division drops the partial second, so 999 ms shows as "00:00".
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;


        String minStr = null;
        String secStr = null;
        if (minutes < 10) {
            minStr = "0" + minutes;
        } else {
            minStr = String.valueOf(minutes);
        }
        if (seconds < 10) {
            secStr = "0" + seconds;
        } else {
            secStr = String.valueOf(seconds);
        }

        if (minStr != null && secStr != null) {
            refreshCountDownTv.setText(minStr + ":" + secStr);
        }
    }

    /**
     * Reuses one dialog and shows it only if it is hidden, so overlapping calls don't stack
     * dialogs.
     */
    public void showLoading(){
        if (loadingDialog == null) loadingDialog = new LoadingDialog2(getActivity());
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }

    }

    public void hideLoading(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * 请求完成1秒后清除刷新动画
     */
    private void clearRefreshAnimations() {
        // The one-second delay keeps the spin visible even when a request returns at once. Only
        // images still visible are cleared, and the null checks cover fields the binding has
        // already cleared.
        if (refreshHandler == null) refreshHandler = new Handler();
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unVipRefreshImg != null && unVipRefreshImg.getVisibility() == View.VISIBLE){
                    unVipRefreshImg.clearAnimation();
                }
                if (vipRefreshImg != null && vipRefreshImg.getVisibility() == View.VISIBLE){
                    vipRefreshImg.clearAnimation();
                }

            }
        }, 1000);


    }

    /**
     * Both the non-VIP icon and its label route here.
     */
    @OnClick({R.id.unvip_refresh_img,R.id.unvip_refresh_tv})
    public void refreshByUnVip(){
        // When refreshLocked is true the wait has ended or the server sent zero, so the list
        // reloads with a spinner. During the countdown the VIP offer is shown instead.
        if (refreshLocked){
            startRefreshAnimation(unVipRefreshImg);
            loadEncounterList();
        }else{
            showVipDialog();
        }
    }


    /**
     * VIP refreshes skip the countdown and lock check, so every tap reloads.
     */
    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip(){
        startRefreshAnimation(vipRefreshImg);
        loadEncounterList();
    }

    @OnClick({R.id.open_vip, R.id.vip_tips_tv})
    public void openVip(){
        Intent openvip = new Intent(getActivity(), OpenVipActivity.class);
        startActivity(openvip);
    }

    private void startRefreshAnimation(ImageView refreshView){
        refreshView.startAnimation(refreshAnimation);

    }

    private void initRotateAnimation(){
        // One full turn around the view's centre (0.5 of its own width and height), repeated until
        // clearRefreshAnimations clears it.
        refreshAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setFillAfter(false);
    }

    private void showVipDialog(){
        // The positive button opens OpenVipActivity and then dismisses the dialog; the cancel
        // button is left to DialogHelper.
        dialogHelper.showCommonDialog("温馨提示","会员即可享受随时更换列表","去开通","取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent openvip = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(openvip);
                dialogHelper.dismissDialog();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from touching refreshCountDownTv and unVipRefreshImg after the view is gone.
        // Nulling the field lets a later startCountDown begin fresh.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
