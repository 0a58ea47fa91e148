/*
 * Pull-down refresh header that inflates a layout with a loading icon and a title, and updates
 * both from refresh state changes. onStateChanged sets the prompt text for the pulling and
 * release-ready states. On Refreshing it hides the title and starts an endlessly repeating
 * rotation of the icon. onFinish stops that rotation and resets the angle before returning the
 * superclass result.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.RefreshState;

import com.valnorix.app.R;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 刷新头控件
 */

public class RotatingRefreshHeader extends InternalAbstract implements RefreshComponent {


    private View headerView;

    /**
     * True only while the latest state is None or PullDownToRefresh.
     */
    private boolean pulling;
    /**
     * True only while the latest state is ReleaseToRefresh.
     */
    private boolean readyToRefresh;
    private Context context;

    private Handler handler = new Handler();
    private ImageView loadingIcon;
    private TextView titleView;
    private ValueAnimator rotateAnimator;
    public RotatingRefreshHeader(Context context) {
        this(context, null);
    }

    public RotatingRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the params added below decide the header's width and height.
        headerView = LayoutInflater.from(context).inflate(R.layout.my_refresh_header,null);
        loadingIcon = (ImageView)headerView.findViewById(R.id.iv_loading);
        titleView = (TextView)headerView.findViewById(R.id.text_view);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(headerView,relativeLayoutParams);
    }

    private void startRotation() {
        DensityUtils.getInstance().dp2px(context, 15.0F);
        // Each call makes a fresh animator that loops from 0 to 360 degrees every 1500 ms until it
        // is cancelled, so the icon keeps spinning for the whole refresh.
        rotateAnimator = ValueAnimator.ofFloat(0,360);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float angle = (float)rotateAnimator.getAnimatedValue();
                loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
                loadingIcon.setRotation(angle);
            }
        });
        rotateAnimator.start();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The rotation is reset to 0 so the icon stops upright rather than at whatever angle the
        // loop had reached.
        loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
        loadingIcon.setRotation(0);
        loadingIcon.clearAnimation();
        // rotateAnimator is assigned only in startRotation, so this call needs the Refreshing
        // state to have been entered first.
        rotateAnimator.cancel();
        LogUtils.log("DX","onFinish");
        return super.onFinish(layout, success);
    }



    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Both flags are cleared before the switch, so at most one of them is true afterwards, and
        // neither is true for states outside the first two branches.
        pulling = false;
        readyToRefresh = false;
        switch (newState) {
            // None shares the pull-down branch, so the idle header also shows the pull prompt.
            case None:
            case PullDownToRefresh:
                pulling = true;
                titleView.setText("下拉刷新");
                titleView.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                readyToRefresh = true;
                titleView.setText("松开刷新");
                titleView.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                // There is no break in this case, so after starting the rotation and hiding the
                // title, control falls through and also logs the RefreshReleased label.
                startRotation();
                titleView.setText("正在刷新");
                titleView.setVisibility(View.INVISIBLE);
            case RefreshReleased:
                LogUtils.log("DX","RefreshReleased");
                break;
            case ReleaseToTwoLevel:
                LogUtils.log("DX","ReleaseToTwoLevel");
                break;
            case Loading:
                LogUtils.log("DX","Loading");
                break;
        }


    }

}
