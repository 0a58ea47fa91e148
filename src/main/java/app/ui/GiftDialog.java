/*
 * Gift-sending dialog whose views and click handlers are bound by GiftDialog_ViewBinding. Send
 * reports the selected gift to the listener. When autoSendFree is set and the gift type is "0", it
 * also switches to double-hit mode: the send button is replaced by the double-hit panel, and the
 * animators and the countdown start. The fixed-count buttons send the selected gift with a preset
 * count and restart the countdown. The animators, countDownTimer, gifts and selectedIndex are not
 * set up here and must be ready before any of these handlers run.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GiftBean;

import java.util.List;

public class GiftDialog extends Dialog {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.gold_num_tv)
    TextView tvGoldNum;
    @BindView(R.id.gift_show_tv)
    TextView tvShowGift;

    @BindView(R.id.indicator_layout)
    LinearLayout llIndicator;

    @BindView(R.id.time_30)
    TextView tvTime30;
    @BindView(R.id.time_99)
    TextView tvTime99;
    @BindView(R.id.time_520)
    TextView tvTime520;
    @BindView(R.id.time_999)
    TextView tvTime999;
    @BindView(R.id.time_1314)
    TextView tvTime1314;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.send_tv)
    TextView tvSend;

    @BindView(R.id.double_hit_layout)
    RelativeLayout rlDoubleHit;

    /**
     * Enables the switch to double-hit mode after sending a gift whose type is "0".
     */
    private boolean autoSendFree;
    private List<GiftBean> gifts;
    /**
     * Index into gifts for the current choice. It must be within range when sendGift runs.
     */
    private int selectedIndex;
    private GiftListener listener;

    private AnimatorSet fadeAnimator;
    private AnimatorSet bounceAnimator;
    private AnimatorSet scaleAnimator;
    private ValueAnimator progressAnimator;
    private CountDownTimer countDownTimer;

    /**
     * Set when double-hit mode is shown.
     */
    private boolean doubleHitActive; //连击是否激活

    protected GiftDialog(Context context) {
        super(context);
    }

    public interface GiftListener {
        void onCharge();

        void onSendGift(int position);

        void onSendSmallGift(int position, int count);
    }

    /**
     * Swaps the send button for the double-hit panel, then starts all four animators and the
     * countdown. None of them is checked for null, so each must already be created.
     */
    public void showDoubleHit() {
        tvSend.setVisibility(View.GONE);
        rlDoubleHit.setVisibility(View.VISIBLE);

        doubleHitActive = true;

        progressAnimator.start();
        bounceAnimator.start();
        scaleAnimator.start();
        fadeAnimator.start();
        countDownTimer.start();
    }

    @OnClick(R.id.send_tv)
    public void sendGift() {
        if (listener != null) {
            listener.onSendGift(selectedIndex);
        }

        String giftType = gifts.get(selectedIndex).getGiftType();

        // The constant comes first in equals, so a null gift type just skips double-hit mode.
        if (autoSendFree && "0".equals(giftType)) {
            showDoubleHit();
        }
    }

    @OnClick({R.id.time_30, R.id.time_99, R.id.time_520, R.id.time_999, R.id.time_1314})
    public void sendSmallGift(View view) {
        // Each bound id maps to its preset count. Any other id keeps the default of 1.
        int count = 1;
        switch (view.getId()) {
            case R.id.time_30:
                count = 30;
                break;
            case R.id.time_99:
                count = 99;
                break;
            case R.id.time_520:
                count = 520;
                break;
            case R.id.time_999:
                count = 999;
                break;
            case R.id.time_1314:
                count = 1314;
                break;
        }
        if (listener != null) {
            listener.onSendSmallGift(selectedIndex, count);
        }

        // Restarting the countdown on each count send starts it again from its full length.
        countDownTimer.start();
    }

    @OnClick(R.id.charge_tv)
    public void charge() {
        if (listener != null) {
            listener.onCharge();
        }
    }
}
