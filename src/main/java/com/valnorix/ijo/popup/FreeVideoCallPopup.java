/*
 * Centered popup that counts down from 9 seconds and then closes itself. The countdown starts in
 * onCreate, ticks on an IO scheduler and updates tvTime on the main thread. When it ends, it
 * clears the "is_free_show" flag and dismisses. Both buttons first dispose the timer, clear the
 * same flag and dismiss. The close icon then calls the MatchClickListener if one is set, while the
 * match button posts "ineten_tag" on the default EventBus.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.TickObservable;
import cn.valnorix.api.MainThreadScheduler;
import io.reactivex.disposables.Disposable;
import cn.valnorix.api.IoSchedulers;

import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.ijo.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FreeVideoCallPopup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private Disposable countdownTimer;
    private MatchClickListener matchClickListener;

    public FreeVideoCallPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        startCountdown();

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.free_video_call_popup;
    }

    @OnClick({R.id.iv_close})
    public void setClose(View view) {
        // Disposing before dismiss stops the pending ticks and the completion, so stopCountdown
        // cannot run after a manual close.
        if (countdownTimer != null) countdownTimer.dispose();
        PrefsCache.getInstance().putBoolean("is_free_show", false);
        dismiss();
        if (matchClickListener != null) {
            matchClickListener.onMatch();
        }
    }


    @OnClick({R.id.btn_free_match})
    public void setClickMatch(View view) {
        if (countdownTimer != null) countdownTimer.dispose();
        PrefsCache.getInstance().putBoolean("is_free_show", false);
        dismiss();
        EventBus.getDefault().post("ineten_tag");
    }

    private void startCountdown() {
        // The same 9 is hard-coded in updateCountdown, so changing one without the other shifts
        // the seconds shown.
        long timeLong = 9;

        // Counts 0..8 once per second, then closes the popup
        countdownTimer = TickObservable.interval(0, timeLong, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .doOnNext(this::updateCountdown)
                .doOnComplete(this::stopCountdown)
                .subscribe();
    }

    private void updateCountdown(Long aLong) throws Exception {
        LogUtils.d("initView()", "along="+aLong);
        // The subtraction happens before the string join, so tick 0 shows "9S" and tick 8 shows
        // "1S".
        tvTime.setText(9-aLong + "S");
    }

    private void stopCountdown() throws Exception {
        PrefsCache.getInstance().putBoolean("is_free_show", false);
        dismiss();
    }


    public void setOnClickMatchListener(MatchClickListener matchClickListener) {
        this.matchClickListener = matchClickListener;
    }

    public interface MatchClickListener {
        void onMatch();
    }
}
