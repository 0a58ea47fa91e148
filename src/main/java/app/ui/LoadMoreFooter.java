/*
 * Footer view for a pull-up load-more refresh layout. It inflates a layout holding a loading icon,
 * spins that icon through one turn when the drag is released, and resets the icon when loading
 * finishes. onMoving records the latest height, onReleased creates and starts the animator, and
 * onFinish cancels it, so onFinish needs onReleased to have run first.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshKernel;
import cn.valnorix.api.RefreshLayout;

import com.valnorix.app.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class LoadMoreFooter extends InternalAbstract implements RefreshComponent {

    private View contentView;
    private Context context;
    private ImageView loadingIcon;
    private ValueAnimator rotateAnimator;
    /**
     * Set from the height argument of onMoving, not from its offset argument.
     */
    private int offset; //最近一次移动时的高度
    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // match-parent, wrap-content params below take their place.
        contentView = LayoutInflater.from(context).inflate(R.layout.my_load_more,null);
        loadingIcon = (ImageView)contentView.findViewById(R.id.iv_loading);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView,relativeLayoutParams);
    }

    /**
     * 开启上拉刷新动画
     */
    private void startRotation() {
        // A new animator is built on every release. No repeat count is set, so it moves the icon
        // from 0 to 360 degrees once over 1500 ms and then stops.
        rotateAnimator = ValueAnimator.ofFloat(0,360);
        rotateAnimator.setDuration(1500);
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
        this.offset = height;
    }


    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        startRotation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
        loadingIcon.setRotation(0);
        // rotateAnimator is assigned only in startRotation, so this cancel depends on a release
        // having happened before the finish.
        loadingIcon.clearAnimation();
        rotateAnimator.cancel();
        // Returns 0 directly, where the header instead returns the superclass result.
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }
}
