/*
 * Pull-to-refresh header with two heart images, two figure images and a prompt text. While the
 * user drags, onMoving moves maleImg by its end margin, but only once onStateChanged has flagged a
 * pull or release state. On entering Refreshing, startRefreshAnimation slides maleImg from its
 * last drag margin to a fixed position, then loops the two hearts upward, with the second 400 ms
 * behind. onFinish cancels the animators and hides the hearts. offsetX carries the last drag
 * margin from onMoving into the start of the slide.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.RefreshState;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class HeartRefreshHeader extends InternalAbstract implements RefreshComponent {

    private View headerView;
    private Context context;
    private ImageView heartOne, heartTwo, maleImg, femaleImg;
    private TextView textView;
    /**
     * Set by onStateChanged and read by onMoving. Both are cleared on every state change, so drags
     * move maleImg only in the None, pull-down and release-to-refresh states.
     */
    private boolean isPullingDown, isReleaseToRefresh;
    /**
     * Bound to the looper of the thread that constructs the view; it runs the delayed start of the
     * second heart.
     */
    private Handler handler = new Handler();
    /**
     * Last end margin given to maleImg during the drag; the refresh slide starts from this value.
     */
    private int offsetX;

    private AnimatorSet heartOneSet, heartTwoSet;
    private ValueAnimator heartOneScale, heartTwoScale, heartOneMove, heartTwoMove, pullAnimator;


    public HeartRefreshHeader(Context context) {
        this(context,null);
    }

    public HeartRefreshHeader(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HeartRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

        headerView = LayoutInflater.from(context).inflate(R.layout.my_refresh_header_old, null);
        heartOne = headerView.findViewById(R.id.heart_01);
        heartTwo = headerView.findViewById(R.id.heart_02);
        maleImg = headerView.findViewById(R.id.male_img);
        femaleImg = headerView.findViewById(R.id.female_img);
        textView = headerView.findViewById(R.id.text_view);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerView, params);
    }





    /**
     * Builds new animators on every call and stores them in the fields, so onFinish cancels only
     * the latest ones. onFinish needs this to have run at least once, since the fields are null
     * before that.
     */
    private void startRefreshAnimation() {

        // The heart travel distance is the dp2px result for 15, and the slide's end margins derive
        // from it. With 45 px, maleImg overshoots to -90 px and settles at -45 px.
        final int distance = DensityUtils.getInstance().dp2px(context, 15);
        // In each 800 ms loop, the first heart rises by distance and drifts left by half of it,
        // then jumps back to the start.
        heartOneMove = ValueAnimator.ofFloat(0, distance);
        heartOneMove.setDuration(800);
        heartOneMove.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                heartOne.setTranslationX(-value /2);
                heartOne.setTranslationY(-value);
            }
        });
        heartOneMove.setRepeatMode(ValueAnimator.RESTART);
        heartOneMove.setInterpolator(new LinearInterpolator());
        heartOneMove.setRepeatCount(ValueAnimator.INFINITE);

        // Scale runs from 0.3 to 2.0 but is applied only while it is at most 1. The heart grows
        // from 0.3 to full size in the first 0.7/1.7 of the loop, about 329 ms, and then holds
        // until the restart.
        heartOneScale = ValueAnimator.ofFloat(0.3f,2.0f);
        heartOneScale.setDuration(800);
        heartOneScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                if(value <= 1){
                    heartOne.setScaleType(ImageView.ScaleType.CENTER);
                    heartOne.setScaleX(value);
                    heartOne.setScaleY(value);
                }
            }
        });
        heartOneScale.setRepeatMode(ValueAnimator.RESTART);
        heartOneScale.setInterpolator(new LinearInterpolator());
        heartOneScale.setRepeatCount(ValueAnimator.INFINITE);

        heartOneSet = new AnimatorSet();
        heartOneSet.playTogether(heartOneScale, heartOneMove);



        // Mirrors the first heart: it rises by distance but drifts right by half of it.
        heartTwoMove = ValueAnimator.ofFloat(0, distance);
        heartTwoMove.setDuration(800);
        heartTwoMove.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                heartTwo.setTranslationY(-value);
                heartTwo.setTranslationX(value / 2);
            }
        });
        heartTwoMove.setRepeatMode(ValueAnimator.RESTART);
        heartTwoMove.setInterpolator(new LinearInterpolator());
        heartTwoMove.setRepeatCount(ValueAnimator.INFINITE);

        heartTwoScale = ValueAnimator.ofFloat(0.3f,2.0f);
        heartTwoScale.setDuration(800);
        heartTwoScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                if(value <= 1){
                    heartTwo.setScaleType(ImageView.ScaleType.CENTER);
                    heartTwo.setScaleX(value);
                    heartTwo.setScaleY(value);
                }
            }
        });
        heartTwoScale.setRepeatMode(ValueAnimator.RESTART);
        heartTwoScale.setInterpolator(new LinearInterpolator());
        heartTwoScale.setRepeatCount(ValueAnimator.INFINITE);

        heartTwoSet = new AnimatorSet();
        heartTwoSet.playTogether(heartTwoMove, heartTwoScale);

        // Over 500 ms, the margin runs from the last drag margin to -2·distance and then back to
        // -distance, so maleImg slides past its rest point and rebounds.
        pullAnimator = ValueAnimator.ofInt(offsetX, -distance * 2, -distance);
        pullAnimator.setDuration(500);
        pullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) maleImg.getLayoutParams();
                layoutParams.setMarginEnd(value);
                maleImg.setLayoutParams(layoutParams);
                // The hearts start whenever the animated margin equals -distance, which includes
                // the final frame of the slide.
                if(value == -distance){
                    heartOne.setVisibility(VISIBLE);
                    heartOneSet.start();
                    // The second heart starts 400 ms later, half of the 800 ms loop, so the two
                    // hearts alternate.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            heartTwo.setVisibility(VISIBLE);
                            heartTwoSet.start();
                        }
                    }, 400);

                }
            }
        });
        pullAnimator.start();


    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        // clearAnimation touches only view animations; the property animators below each need
        // their own cancel call.
        maleImg.clearAnimation();
        femaleImg.clearAnimation();
        heartOne.clearAnimation();
        heartTwo.clearAnimation();
        pullAnimator.cancel();
        handler.removeCallbacksAndMessages(null);

        heartOneSet.cancel();
        heartTwoSet.cancel();
        heartOneScale.cancel();
        heartOneMove.cancel();
        heartTwoScale.cancel();
        heartOneMove.cancel();

        // The hearts stay hidden until the next refresh slide reaches -distance and shows them
        // again.
        heartOne.setVisibility(INVISIBLE);
        heartTwo.setVisibility(INVISIBLE);

        LogUtils.error("DX", "onFinish");
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            // Both flags are reset first, so that only the case for the new state can set one.
            isPullingDown = false;
            isReleaseToRefresh = false;
            // Refreshing starts the slide and heart animations and hides the prompt. The other
            // cases set the prompt text and its visibility, set a flag, or only log.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    isPullingDown = true;
                    textView.setText("下拉刷新");
                    textView.setVisibility(VISIBLE);
                    break;
                case Refreshing:
                    startRefreshAnimation();
                    textView.setText("正在刷新");
                    textView.setVisibility(INVISIBLE);
                case RefreshReleased:
                    LogUtils.error("DX", "RefreshReleased");

                    break;
                case ReleaseToRefresh:
                    isReleaseToRefresh = true;
                    textView.setText("松开刷新");
                    textView.setVisibility(VISIBLE);
                    break;
                case ReleaseToTwoLevel:
                    LogUtils.error("DX", "ReleaseToTwoLevel");
                    break;
                case Loading:

                    LogUtils.error("DX", "Loading");
                    break;
                default:
                    break;
            }

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        // Drags are ignored outside the flagged states, so once Refreshing begins, only the slide
        // animator changes the margin.
        if(isPullingDown || isReleaseToRefresh){

            int left = DensityUtils.getInstance().dp2px(context, 20);
            // The margin is the offset less the dp2px result for 20, capped at height less that
            // amount. With height 300 and result 60, offset 150 gives 90, and offset 400 is capped
            // to 240.
            offsetX = offset - left;
            if(offset > height)
                offsetX = height - left;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) maleImg.getLayoutParams();
            layoutParams.setMarginEnd(offsetX);
            maleImg.setLayoutParams(layoutParams);
            invalidate();
        }
    }
}
