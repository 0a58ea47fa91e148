/*
 * Scatters user bubbles at random spots in a layout, leaving room for a central area, and shows a
 * rotating tip popup when a visible bubble is tapped. showNearbyUsers inflates one item per bean
 * on a worker thread and posts a binder to the handler, which fills the item, adds it hidden and
 * files it in a pool. Once startRefresh runs, a task fires every second and picks a random pool
 * item and a random free position; the bubble scales in, fades out after about 3.9 s, and is then
 * hidden and removed from shownViews. onLayout must run before bubbles can appear, since it sets
 * the size limits and the central exclusion box.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NearbyBubbleLayout extends RelativeLayout {
    private Context context;
    private int width;
    private int height;
    /**
     * Side of a bubble in pixels (90dp); both the room left at the edges and the overlap check use
     * it.
     */
    private int viewSize; // 视图边长
    private int smallGap;
    private int bottomInset;
    private int leftBound;
    private int rightBound;
    private int topBound;
    private int bottomBound;
    private int centerX;
    private int maxX;
    private int maxY;
    private int type;
    /**
     * True between startRefresh and stopRefresh or release; refreshTask stops re-posting itself as
     * soon as it is false.
     */
    private boolean running; // 是否正在刷新
    /**
     * Set by release; loader threads and pending binders check it so they add no views afterwards.
     */
    private boolean destroyed;
    private List<View> idleViews = new ArrayList<>();
    private List<View> secondaryViews = new ArrayList<>();
    private List<View> shownViews = new ArrayList<>();
    private Random random;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0x11 equals 17, the code showTip schedules, so this dismisses the tip about 3.7 s
            // after the last tap.
            if (msg.what == 0x11) {
                tipPopup.dismiss();
            }
        }
    };
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                refreshViews();
                // Re-posts itself, so one startRefresh yields one tick per second until running is
                // cleared or the callbacks are removed.
                handler.postDelayed(this, 1000);
            }
        }
    };
    private PopupWindow tipPopup;
    private View popupView;
    private LinearLayout tipLayout;
    private TextView tipText;

    private int anchorX;
    private int anchorY;

    private int popupMargin;
    private int popupWidth;
    private int popupHeight;
    private int arrowOffset; // tip气泡剪头的偏移
    private int popupOffsetY; // 弹窗的y偏移

    private List<String> tipsList;
    private int tipIndex;
    private View lastShownView;

    private OnViewClickListener viewClickListener;

    public NearbyBubbleLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NearbyBubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void startRefresh() {
        if (!running) {
            running = true;
            // Runs the first tick at once instead of waiting a second; the running check stops a
            // second call from starting a parallel chain of ticks.
            refreshTask.run();
        }
    }

    public void stopRefresh() {
        running = false;
        handler.removeCallbacks(refreshTask);
        tipPopup.dismiss();
    }

    /**
     * Unlike stopRefresh, this leaves any open tip popup showing.
     */
    public void release() {
        destroyed = true;
        running = false;
        handler.removeCallbacks(refreshTask);
    }

    private void init(Context context) {
        this.context = context;
        viewSize = DensityUtils.getInstance().dp2px(context, 90f);
        random = new Random();
        smallGap = DensityUtils.getInstance().dp2px(context, 25f);

        initPopup();
    }

    private void initPopup() {
        popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null);
        tipLayout = popupView.findViewById(R.id.bg_layout);
        tipText = popupView.findViewById(R.id.text_view);
        tipPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowOffset = DensityUtils.getInstance().dp2px(context, 40f);
        popupOffsetY = DensityUtils.getInstance().dp2px(context, 10f);
        popupMargin = DensityUtils.getInstance().dp2px(context, 50f);
    }

    private void measurePopup() {
        View contentView = tipPopup.getContentView();
        // UNSPECIFIED specs let the content take its natural size; the popup is WRAP_CONTENT and
        // has no size until shown, yet showTip needs that size to place it.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refreshViews() {
        // Type 0 draws from idleViews and any other type from secondaryViews.
        if (type == 0) {
            showRandomView(idleViews);
        } else {
            showRandomView(secondaryViews);
        }
    }

    private void showRandomView(List<View> list) {
        try {
            if (!list.isEmpty()) {
                // Both limits are 0 until the first layout, and Random.nextInt throws on a bound
                // that is not positive, so ticks before layout do nothing.
                if (maxX <= 0 || maxY <= 0) {
                    return;
                }
                // With a bound of width minus viewSize, x ranges from 0 to maxX - 1, so the whole
                // bubble stays inside the layout; y works the same way.
                int randomX = random.nextInt(maxX);
                int randomY = random.nextInt(maxY);

                if (!isPositionOccupied(randomX, randomY)) {
                    View view = list.get(random.nextInt(list.size()));
                    // A bubble already on screen is skipped, so this tick shows nothing rather
                    // than retrying with another item.
                    if (view.isShown()) {
                        return;
                    }
                    // Registered before its animation so later ticks treat its spot as taken until
                    // onAnimationEnd removes it.
                    shownViews.add(view);
                    view.setClickable(true);
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    view.setVisibility(VISIBLE);
                    view.setAlpha(1f);
                    layoutParams.leftMargin = randomX;
                    layoutParams.topMargin = randomY;
                    view.setLayoutParams(layoutParams);

                    playShowAnimation(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playShowAnimation(View view) {
        // Grows from half size to full size over 600 ms, pivoting on the bubble's centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(370);
        // The fade starts 3500 ms in and lasts 370 ms, so the set ends around 3870 ms; fill-after
        // keeps alpha 0 until the end callback sets GONE.
        alphaAnimation.setStartOffset(3500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        view.setAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding and disabling clicks here lets a later tick pick the same item again.
                view.setVisibility(GONE);
                view.setClickable(false);
                shownViews.remove(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private boolean isPositionOccupied(int x, int y) {
        int tmpViewSize;
        // (x, y) is a top-left corner; any corner strictly inside the box built in onLayout is
        // refused, keeping the centre free.
        if (x > leftBound && x < rightBound && y > topBound && y < bottomBound) { // 中间跳过
            return true;
        }
        for (View shownView : shownViews) {
            LayoutParams layoutParams = (LayoutParams) shownView.getLayoutParams();
            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;
            tmpViewSize = viewSize;
            // A spot is taken when its corner lies within one viewSize of a shown bubble's corner
            // on both axes, so two bubbles can never overlap.
            if (x > left - tmpViewSize && x < left + tmpViewSize && y > top - tmpViewSize && y < top + tmpViewSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty input does nothing; every call starts a new thread and adds new items without
     * removing earlier ones.
     */
    public void showNearbyUsers(List<NearbyBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            LoaderThread loaderThread = new LoaderThread();
            loaderThread.setViewType(0);
            loaderThread.setBeans(beans);
            loaderThread.start();
        }
    }

    /**
     * Hides and forgets every bubble now on screen so the next tick starts from the pool chosen by
     * the new type.
     */
    public void setType(int type) {
        this.type = type;
        tipIndex = 0;
        for (View shownView : shownViews) {
            shownView.clearAnimation();
            shownView.setVisibility(GONE);
        }
        shownViews.clear();
    }

    public void setTipsList(List<String> tipsList) {
        this.tipsList = tipsList;
        // Starting again at 0 keeps tipsList.get(tipIndex) in range when the new list is shorter
        // than the old one.
        tipIndex = 0;
    }

    private class LoaderThread extends Thread {
        private List<NearbyBean> beans;
        private int viewType;

        public void setBeans(List<NearbyBean> beans) {
            this.beans = beans;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public void run() {
            // Only inflation happens on this thread; binding and addView run later on the
            // handler's thread, in the order the beans appear.
            for (int i = 0; i < beans.size(); i++) {
                if (destroyed) {
                    return;
                }
                NearbyBean bean = beans.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.match_info_layout, null);
                UserViewBinder binder = new UserViewBinder(bean, itemView, viewType);
                handler.post(binder);
            }
        }
    }

    /**
     * Runs on the handler's thread, binding one bean to its inflated item and adding it to this
     * layout and to a pool.
     */
    class UserViewBinder implements Runnable {
        private NearbyBean bean;
        private View itemView;
        private int viewType;

        public UserViewBinder(NearbyBean bean, View itemView, int viewType) {
            this.bean = bean;
            this.itemView = itemView;
            this.viewType = viewType;
        }

        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            final AvatarView avatarView = itemView.findViewById(R.id.image_view);
            TextView cityTv = itemView.findViewById(R.id.city_tv);
            LinearLayout ll_sex_age = itemView.findViewById(R.id.ll_sex_age);
            ImageView img_sex = itemView.findViewById(R.id.img_sex);
            TextView tv_age = itemView.findViewById(R.id.tv_age);
            // Sex "1" gets the man style; any other value, including null, gets the woman style.
            if (TextUtils.equals(bean.getSex(), "1")) {
                ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
                img_sex.setImageResource(R.mipmap.icon_man);
            } else {
                ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
                img_sex.setImageResource(R.mipmap.icon_woman);
            }
            tv_age.setText(bean.getAge());

            ImageLoader.with(context).load(bean.getAvatar()).into(avatarView);
            cityTv.setText(bean.getCity());
            // Items start GONE and not clickable; only showRandomView makes them visible and
            // clickable.
            itemView.setVisibility(GONE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTip(avatarView);
                }
            });
            itemView.setClickable(false);
            if (!destroyed) {
                LogUtils.d("run()", "viewSize=" + viewSize);
                // Index 0 puts the item below every existing child in drawing order.
                addView(itemView, 0);
            }

            if (viewType == 0) {
                idleViews.add(itemView);
            } else {
                secondaryViews.add(itemView);
            }
        }

        private void showTip(AvatarView userImageView) {
            // A tip is shown only when the current entry of tipsList is non-empty and the tapped
            // bubble is still visible.
            boolean tipEnable = tipsList != null && !tipsList.isEmpty() && !TextUtils.isEmpty(tipsList.get(tipIndex));
            int visibility = itemView.getVisibility();
            if (tipEnable && visibility == VISIBLE) {
                boolean currentShownView = lastShownView == itemView;
                // Tapping the bubble that last showed the tip skips the popup and the index
                // advance, but still restarts the fade and the dismiss timer below.
                if (!currentShownView) {
                    tipPopup.dismiss();
                    // Text is set before measuring so the measured size fits the new tip.
                    tipText.setText(tipsList.get(tipIndex));
                    measurePopup();
                    LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
                    int xOffset = popupWidth - popupMargin;
                    int[] location = new int[2];
                    userImageView.getLocationOnScreen(location);
                    anchorX = location[0];
                    anchorY = location[1];
                    int marginTop = layoutParams.topMargin;
                    // The popup goes above the avatar only when the bubble's top margin leaves
                    // room for its full height; otherwise it drops below.
                    if (marginTop > popupHeight) {
                        // This compares the room right of the avatar with popupWidth -
                        // popupMargin, which simplifies to width + smallGap - anchorX >
                        // popupWidth; if the popup fits to the right it uses the left-arrow
                        // background and sits right of the anchor, else the right-arrow one
                        // shifted left.
                        if ((width + smallGap - anchorX - popupMargin) > xOffset) {
                            tipLayout.setBackgroundResource(R.drawable.popup_top_left_two);
                            tipPopup.showAtLocation(userImageView, Gravity.NO_GRAVITY, anchorX + arrowOffset, anchorY - popupHeight - popupOffsetY);
                        } else {
                            tipLayout.setBackgroundResource(R.drawable.popup_top_right_two);
                            tipPopup.showAtLocation(userImageView, Gravity.NO_GRAVITY, anchorX - arrowOffset * 2, anchorY - popupHeight - popupOffsetY);
                        }
                    } else {
                        if ((width + smallGap - anchorX - popupMargin) > xOffset) {
                            tipLayout.setBackgroundResource(R.drawable.popup_bottom_left_two);
                            // With arrowOffset at 40dp, the drop-down goes 60dp right of the
                            // avatar's left edge here and 20dp in the right-arrow case below.
                            tipPopup.showAsDropDown(userImageView, arrowOffset + (arrowOffset / 2), popupOffsetY);
                        } else {
                            tipLayout.setBackgroundResource(R.drawable.popup_bottom_right_two);
                            tipPopup.showAsDropDown(userImageView, arrowOffset - (arrowOffset / 2), popupOffsetY);
                        }
                    }
                    tipIndex++;
                    // tipIndex wraps around, so tips repeat in list order, one per new bubble
                    // tapped.
                    if (tipIndex >= tipsList.size()) {
                        tipIndex = 0;
                    }
                }

                // Same 3500 ms delay and 370 ms fade as the show animation, so the bubble
                // disappears about 3.9 s after the tap.
                Animation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(370);
                animation.setStartOffset(3500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        itemView.setVisibility(GONE);
                        shownViews.remove(itemView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                itemView.startAnimation(animation);
                handler.removeMessages(17);
                // Dropping earlier messages first means only the latest tap's 3.7 s timer closes
                // the popup, just before the 3.87 s fade ends.
                handler.sendEmptyMessageDelayed(17, 3700);
                lastShownView = itemView;
            }
        }
    }

    public void dismissPopup() {
        tipPopup.dismiss();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass recomputes the limits, so a size change moves the exclusion box and
        // the random range as well.
        width = r - l;
        height = b - t;
        centerX = (width - DensityUtils.getInstance().dp2px(context, 137f)) / 2;
        bottomInset = height - DensityUtils.getInstance().dp2px(context, 106f);
        maxX = width - viewSize;
        maxY = height - viewSize;

        // Half-widths are 60dp + viewSize across and 40dp + viewSize down; at 2 px per dp and a
        // width of 1080 px, leftBound = 540 - 300 = 240 and rightBound = 840.
        leftBound = width / 2 - (DensityUtils.getInstance().dp2px(context, 60f) + viewSize);
        rightBound = width / 2 + (DensityUtils.getInstance().dp2px(context, 60f) + viewSize);
        topBound = height / 2 - (DensityUtils.getInstance().dp2px(context, 40f) + viewSize);
        bottomBound = height / 2 + (DensityUtils.getInstance().dp2px(context, 40f) + viewSize);
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(NearbyBean bean);
    }
}
