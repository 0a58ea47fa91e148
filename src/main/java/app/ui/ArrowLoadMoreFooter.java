/*
 * Footer for a pull-to-load list that shows three arrow images. While the footer is dragged, it
 * moves the left arrow by changing its end margin. On release, it slides the left and right arrows
 * back and forth in opposite directions until loading finishes. The refresh layout calls onMoving,
 * then onReleased, then onFinish. onMoving must run before onReleased, because it sets offsetX,
 * the distance both animations travel.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshKernel;
import cn.valnorix.api.RefreshLayout;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ArrowLoadMoreFooter extends InternalAbstract implements RefreshComponent {

    private View footerView;
    private Context context;
    private ImageView leftArrow, middleArrow, rightArrow;
    /**
     * Travel distance in pixels for the arrow animations, copied from the footer height in
     * onMoving. It is 0 until then, and with 0 the arrows do not move.
     */
    private int offsetX;

    private TranslateAnimation leftArrowAnimation, rightArrowAnimation;

    public ArrowLoadMoreFooter(Context context) {
        this(context,null);
    }

    public ArrowLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ArrowLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews() {

        // Inflated with no parent, so the layout's root params are not applied; addView below
        // supplies the width and height instead.
        footerView = LayoutInflater.from(context).inflate(R.layout.my_load_more_old, null);
        leftArrow = footerView.findViewById(R.id.img_left);
        middleArrow = footerView.findViewById(R.id.img_middle);
        rightArrow = footerView.findViewById(R.id.img_right);
        RelativeLayout.LayoutParams paras = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(footerView, paras);
    }

    private void startAnimations() {

        // The left arrow moves offsetX pixels right and the right arrow the same distance left,
        // each pass taking 500 ms and repeating without end. Both animations are rebuilt on every
        // release so they use the current offsetX.
        leftArrowAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, offsetX, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        leftArrowAnimation.setRepeatCount(2);
        leftArrowAnimation.setRepeatCount(Animation.INFINITE);
        leftArrowAnimation.setFillAfter(true);
        leftArrowAnimation.setDuration(500);

        rightArrowAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -offsetX, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        rightArrowAnimation.setRepeatCount(2);
        rightArrowAnimation.setRepeatCount(Animation.INFINITE);
        rightArrowAnimation.setDuration(500);
        rightArrowAnimation.setFillAfter(true);
        leftArrow.startAnimation(leftArrowAnimation);
        rightArrow.startAnimation(rightArrowAnimation);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        offsetX = height;
        // The left arrow's end margin is the drag offset less the dp2px result for 15. With offset
        // 200 px and a 45 px result, the margin is 155 px. The cast requires the arrow's parent to
        // be a LinearLayout.
        int left = (int) (offset - DensityUtils.getInstance().dp2px(context, 15));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftArrow.getLayoutParams();
        layoutParams.setMarginEnd(left);
        leftArrow.setLayoutParams(layoutParams);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

        startAnimations();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        // Stops both looping animations and returns 0 to the caller.
        leftArrow.clearAnimation();
        rightArrow.clearAnimation();
        return 0;
    }
}
