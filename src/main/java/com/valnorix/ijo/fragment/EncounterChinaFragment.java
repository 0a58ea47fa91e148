/*
 * Shows a list of encountered users fetched from the server, and runs a refresh control whose
 * behaviour depends on the stored isVip flag. initData binds the list, shows a loading dialog and
 * posts the request. The response fills the adapter, and its meetTime seconds either unlock
 * refresh at once or start a countdown that unlocks it when it ends. Members (isVip "1") get a
 * refresh button that always requests. Others get a button gated by refreshEnabled that otherwise
 * shows a membership prompt, and the same prompt appears when they scroll to the last item.
 * Refresh icons spin while a request runs and stop a second after it ends.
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

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.SpaceItemDecoration2;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.EncounterAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.EncounterBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.PersonalCenterActivity;
import app.ui.DialogHelper;
import app.ui.LoadingDialog2;

/**
 * 相遇 国内
 */
public class EncounterChinaFragment extends BaseFragment2 {
    @BindView(R.id.recycle_encounter_china)
    RecyclerView recycleEncounterChina;
    @BindView(R.id.vip_refresh_img)
    ImageView vipRefreshImg;
    @BindView(R.id.vip_refresh_tv)
    TextView vipRefreshTv;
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
    @BindView(R.id.vip_refresh_layout)
    LinearLayout vipRefreshLayout;
    private View rootView;
    private EncounterAdapter adapter;
    private LoadingDialog2 progressDialog;
    /**
     * Seconds left before a non-member may refresh, kept as the server's string and replaced by
     * each successful response.
     */
    private String meetTime;
    private Handler handler;
    private RotateAnimation rotateAnimation;
    private CountDownTimer countDownTimer;
    /**
     * Gates the non-member refresh. It stays false until a response with meetTime 0 or a finished
     * countdown sets it, so taps before then show the membership prompt.
     */
    private boolean refreshEnabled;
    private DialogHelper tipDialog;

    @Override
    protected View createView() {
        // Inflated with no parent and bound at once, because every @BindView field stays null
        // until ButterKnife.bind runs.
        rootView = View.inflate(getContext(), R.layout.encount_china_frgment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // Created first because the scroll listener and refresh clicks can call showVipDialog,
        // which uses it.
        tipDialog = new DialogHelper(getActivity());
        showLoadingDialog();
        setupRecyclerView();
        requestEncounterList();
        initRotateAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so a membership bought in OpenVipActivity switches the
        // visible layout on return. Any value but "1", a missing key included, counts as
        // non-member.
        if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
            unVipLayout.setVisibility(View.VISIBLE);
            vipRefreshLayout.setVisibility(View.GONE);
        } else {
            vipRefreshLayout.setVisibility(View.VISIBLE);
            unVipLayout.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        adapter = new EncounterAdapter();
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's uid is passed as "toUid" to the profile screen.
                EncounterBean.ListBean listBean = (EncounterBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("toUid", listBean.getUid());
                startActivity(intent);
                // Zero for both resources turns off the transition animation.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        recycleEncounterChina.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleEncounterChina.addItemDecoration(new SpaceItemDecoration2(
                DensityUtils.getInstance().dp2px(getActivity(), 8f),false));
        recycleEncounterChina.setAdapter(adapter);

        // When scrolling settles with the last item fully visible, a non-member gets the
        // membership prompt. For example, with 10 items, fully showing position 9 triggers it.
        recycleEncounterChina.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read when the listener is constructed, so it relies on setLayoutManager having
            // already run above.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycleEncounterChina.getLayoutManager();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    if (lastCompletelyVisibleItemPosition == itemCount - 1) {
                        boolean isVip = "1".equals(UserPrefs.getInstance().getString("isVip", ""));
                        if (!isVip) {
                            showVipDialog();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    /**
     * Posts fixed parameters (overseas_anchors 0, _request_id 0, _rows 10) to the meet endpoint.
     * Every refresh path goes through here.
     */
    private void requestEncounterList() {
        Map<String, String> parmsMap = new HashMap<>();
        parmsMap.put("overseas_anchors", "0");
        parmsMap.put("_request_id", "0");
        parmsMap.put("_rows", "10");
        // Both outcomes dismiss the loading dialog and schedule the icon spin to stop, but only
        // success touches the list.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {
                dismissLoadingDialog();
                clearRefreshAnimations();
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                parseResponse(object);
                clearRefreshAnimations();
            }
        }, "post", parmsMap, "api/user.Visitor/meet");
    }

    /**
     * Expects the raw reply as a JSON string inside a BaseBean envelope. A null reply is ignored.
     */
    private void parseResponse(Object object) {
        if (object != null) {
            try {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<EncounterBean>>(){}.getType();
                BaseBean<EncounterBean> baseBean = (BaseBean<EncounterBean>) parser.fromJson((String) object, type);
                // Any code other than "0" is an error, and its message is toasted with the list
                // left unchanged.
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                } else {
                    List<EncounterBean.ListBean> list = baseBean.getData().getList();
                    adapter.setNewData(list);
                    meetTime = baseBean.getData().getMeetTime();
                    // An empty meetTime leaves the refresh state as it was.
                    if (!TextUtils.isEmpty(meetTime)) {
                        int i = Integer.parseInt(meetTime);
                        // Trace: meetTime "125" gives 2 and 5, so the label reads "2:5" until the
                        // countdown ticks rewrite it as "02:05". A value of 0 unlocks refresh at
                        // once.
                        if (i != 0) {
                            disableRefresh();
                            int minuteInt = i / 60;
                            int secondInt = i % 60;
                            refreshCountDownTv.setText(minuteInt + ":" + secondInt);
                            startCountDown(i);
                        } else {
                            enableRefresh();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlocks non-member refresh, hides the countdown and shows the active icon. disableRefresh
     * does the reverse.
     */
    private void enableRefresh() {
        refreshEnabled = true;
        refreshCountDownTv.setVisibility(View.GONE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh);
    }

    private void startCountDown(int i) {
        // Cancelling the running timer keeps a single countdown, so a new response restarts it
        // instead of two timers writing the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Total time in milliseconds with one tick per second; for example, 125 gives 125000 ms.
        countDownTimer = new CountDownTimer(i * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                enableRefresh();
            }
        };
        countDownTimer.start();
    }

    private void updateCountDownText(long millisUntilFinished) {
        // Remaining milliseconds are truncated to whole seconds, then split and zero-padded: 65400
        // ms gives 65 s and "01:05".
        int timeInt = (int) (millisUntilFinished / 1000);
        int minuteInt = timeInt / 60;
        int secondInt = timeInt % 60;
        LogUtils.debug("updateTime() minute=", "" + minuteInt);
        LogUtils.debug("updateTime() seconds=", "" + secondInt);
        String minute = null;
        String second = null;
        if (minuteInt < 10) {
            minute = "0" + minuteInt;
        } else {
            minute = String.valueOf(minuteInt);
        }
        if (secondInt < 10) {
            second = "0" + secondInt;
        } else {
            second = String.valueOf(secondInt);
        }
        if (minute != null && second != null) {
            refreshCountDownTv.setText(minute + ":" + second);
        }
    }

    private void disableRefresh() {
        refreshEnabled = false;
        refreshCountDownTv.setVisibility(View.VISIBLE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    /**
     * Reuses one dialog instance and shows it only when hidden, so repeated calls don't stack
     * dialogs.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stopping waits 1000 ms, one full turn of the rotation, so even a fast reply shows a spin.
     */
    private void clearRefreshAnimations() {
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null checks cover view fields cleared before the delayed run, and only
                // visible icons are touched.
                if (unVipRefreshImg != null && unVipRefreshImg.getVisibility() == View.VISIBLE) {
                    unVipRefreshImg.clearAnimation();
                }
                if (vipRefreshImg != null && vipRefreshImg.getVisibility() == View.VISIBLE) {
                    vipRefreshImg.clearAnimation();
                }
            }
        }, 1000);
    }

    @OnClick({R.id.unvip_refresh_img, R.id.unvip_refresh_tv})
    public void refreshByUnVip() {
        LogUtils.debug("refreshByUnVip() ------------", "" + refreshEnabled);
        // A locked refresh shows the membership prompt instead of requesting. refreshEnabled stays
        // true after a request until a response with nonzero meetTime locks it again.
        if (refreshEnabled) {
            startRotate(unVipRefreshImg);
            requestEncounterList();
        } else {
            showVipDialog();
        }
    }

    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip() {
        // Members refresh without the lock or countdown check.
        startRotate(vipRefreshImg);
        requestEncounterList();
    }

    @OnClick({R.id.vip_tips_tv, R.id.open_vip})
    public void openVip() {
        startActivity(new Intent(getActivity(), OpenVipActivity.class));
    }

    private void startRotate(ImageView imageView) {
        // Shares the single rotateAnimation, so initRotateAnimation must have run before any
        // refresh click.
        imageView.startAnimation(rotateAnimation);
    }

    private void initRotateAnimation() {
        // Makes one full turn about the icon's centre per second and repeats until clearAnimation.
        // fillAfter false leaves the icon unrotated afterwards.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);
    }

    private void showVipDialog() {
        // The confirm button opens OpenVipActivity and closes the dialog.
        tipDialog.showCommonDialog("温馨提示", "会员即可享受随时更换列表", "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                tipDialog.dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled with the view so that onTick and onFinish stop writing to views that have been
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
