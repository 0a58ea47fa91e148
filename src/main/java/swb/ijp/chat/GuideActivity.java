/*
 * Runs a three-page introduction: a ViewPager of full-size guide images with a row of indicator
 * dots, over a background of two images that pans slowly from side to side when together they are
 * wider than the screen. initData builds the pages first, then the dots sized from the page list,
 * then starts the pan. onPageSelected keeps the dot highlight and the start button in step with
 * the current page. Either the start button or the skip image stores three preference flags, opens
 * the login screen and closes the guide.
 */
package swb.ijp.chat;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SharedPrefsHelper;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ViewPagerAdapter;
import com.valnorix.ijo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.bg_layout)
    LinearLayout bgLayout;
    @BindView(R.id.bg_left)
    ImageView imgLeft;
    @BindView(R.id.bg_right)
    ImageView imgRight;
    @BindView(R.id.guide_vp)
    ViewPager mViewPager;
    @BindView(R.id.guide_ib_start)
    ImageView mBtnStart;
    @BindView(R.id.guide_ll_point)
    ViewGroup mVgContain;
    /**
     * Page views in display order; both the pager adapter and the dot array take their size from
     * this list.
     */
    private List<View> guideViews = new ArrayList<>();
    /**
     * Resource ids of the guide images; its size is the page count that onPageSelected loops over
     * and compares against to find the last page.
     */
    private List<Integer> guideImages = new ArrayList<>();
    /**
     * One dot per page, index-aligned with the pager positions.
     */
    private ImageView[] dots;
    /**
     * Created only when the background is wider than the screen, so it stays null otherwise;
     * onDestroy checks for that.
     */
    private ValueAnimator animator;
    /**
     * Cached once, changed on every animation frame, then reapplied so the layout actually moves.
     */
    private FrameLayout.LayoutParams bgLayoutParams;

    @Override
    public void initData() {
        super.initData();

        // Written synchronously, unlike the flags stored when leaving the guide.
        SharedPrefsHelper.getInstance().putBoolean("is_new_guide", true);

        // Pages must be built before the dots: receiveMonthlyReward sizes the dots array from
        // guideViews, so calling it first would leave an empty array and onPageSelected would
        // index past it.
        requestRegisterCoupon();
        receiveMonthlyReward();

        // Blocks manual scrolling of the background.
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initBaseLayout();

    }

    // Sizes the background images and pans them back and forth when wider than the screen.
    private void initBaseLayout() {
        try {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            float rate = 0.5027174f;
            // Each image gets a width proportional to screen height; for example, a height of 2000
            // gives (int)(0.5027174 × 2000) = 1005 px, so the two images together span 2010 px.
            int width = (int) (rate * screenHeight);
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            leftLayoutParams.width = width;
            imgLeft.setLayoutParams(leftLayoutParams);

            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            rightLayoutParams.width = width;
            imgRight.setLayoutParams(rightLayoutParams);

            // How far the image strip overflows the screen: 2010 px of images on a 1080 px screen
            // gives 930. Zero or less means the strip fits and no animation starts.
            int offset = width * 2 - screenWidth;

            if (offset > 0) {
                // Runs from 0 to offset over 10 s, then back, forever; each value becomes a
                // negative start margin that slides the strip left by that many pixels.
                animator = ValueAnimator.ofInt(0, offset);
                animator.setDuration(10000);
                bgLayoutParams = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // setMarginStart exists only from API 17, so on older devices the animator
                        // runs but the background stays where it is.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

                            int value = (int) animation.getAnimatedValue();
                            bgLayoutParams.setMarginStart(-value);
                            bgLayout.setLayoutParams(bgLayoutParams);

                        }
                    }
                });
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the skip image and the start button lead here; their clicks reach it through
     * GuideActivity_ViewBinding.
     */
    @OnClick({R.id.guide_skip_img, R.id.guide_ib_start})
    public void startNewActivity() {
        // Stored asynchronously, so these writes may finish after the activity is gone.
        SharedPrefsHelper.getInstance().putBooleanAsync("is_first", false);
        SharedPrefsHelper.getInstance().putBooleanAsync("is_gift_first", false);
        SharedPrefsHelper.getInstance().putBooleanAsync("is_send_first", false);
        Intent intent = new Intent();
        // The target is named by a class string, so it is resolved only at launch; if no such
        // activity is declared, startActivity throws ActivityNotFoundException.
        intent.setComponent(new ComponentName(GuideActivity.this, "com.valnorix.majiabao.login.activity.VestLoginActivity"));
        startActivity(intent);
        // Finishing removes the guide from the back stack, so pressing Back from the login screen
        // does not return here.
        finish();
    }

    // Builds one page per guide image.
    private void requestRegisterCoupon() {
        guideImages.add(R.mipmap.guide_01);
        guideImages.add(R.mipmap.guide_02);
        guideImages.add(R.mipmap.guide_03);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // One MATCH_PARENT ImageView per image, with the image set as background so it stretches
        // to fill the page; every view shares the same params object.
        for (int i = 0; i < guideImages.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(guideImages.get(i));
            guideViews.add(iv);
        }

        mViewPager.setAdapter(new ViewPagerAdapter(this, guideViews));
        // The activity itself listens for page changes to update the dots and the start button.
        mViewPager.setOnPageChangeListener(this);
    }

    // Adds one indicator dot per page.
    private void receiveMonthlyReward() {
        dots = new ImageView[guideViews.size()];
        for (int i = 0; i < guideViews.size(); i++) {
            ImageView mImageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 25 px right margin spaces the dots; the last dot gets it too.
            mParams.setMargins(0, 0, 25, 0);
            mImageView.setLayoutParams(mParams);
            dots[i] = mImageView;
            // The pager starts on page 0, so the first dot begins solid.
            if (i == 0) {
                mImageView.setBackgroundResource(R.mipmap.solid_dot);
            } else {
                mImageView.setBackgroundResource(R.mipmap.empty_dot);
            }
            mVgContain.addView(dots[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the endless animator and drops its listener, an anonymous class that holds the
        // activity and bgLayout; otherwise it would keep laying out a destroyed view.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Each pass marks the selected dot solid and clears every other one, so exactly one dot
        // ends up solid. For example, with 3 pages and i = 1, dots 0 and 2 become empty and dot 1
        // solid.
        for (int j = 0; j < guideImages.size(); j++) {
            dots[i].setBackgroundResource(R.mipmap.solid_dot);
            if (i != j) {
                dots[j].setBackgroundResource(R.mipmap.empty_dot);
            }
        }

        // On the last page (index 2 of 3) the start button replaces the dot row; moving back to an
        // earlier page brings the dots back and hides the button.
        if (i == guideImages.size() - 1) {
            mBtnStart.setVisibility(View.VISIBLE);
            mVgContain.setVisibility(View.GONE);
        } else {
            mBtnStart.setVisibility(View.GONE);
            mVgContain.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
