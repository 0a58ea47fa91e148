/*
 * A banner that shows who sent which gift, with count and group count, and pops the count with a
 * scale animation. It hides itself three seconds after the last update. setGameGift fills it,
 * shows an award line and starts the hide timer. setGift and refreshGift only fill the content,
 * and addGiftNum bumps a running count. When the timer fires, hideRunnable resets the counts,
 * hides the view and tells the dismiss listener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GameGiftSocketBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.UserBaseBean;

/**
 * 用于展示连续送礼物的动画View
 */
public class GiftMessageView extends LinearLayout {

    private GiftBean gift;
    private UserBaseBean user;
    private GameGiftSocketBean gameGift;
    private int giftNumGroup = 0;
    private int giftNum = 0;

    /**
     * True from the first scheduleHide until the hide timer fires; it gates the switch to visible.
     */
    private boolean showing = false;

    private ImageView avatarImage;
    private ImageView giftTypeImage;
    private TextView nameText;
    private TextView giftNameText;
    private TextView giftNumText;
    private TextView giftGroupText;
    /**
     * Created with the looper of the thread that builds the view, so the delayed hide runs on that
     * thread.
     */
    private Handler handler = new Handler();

    private TextView largeAwardText;
    private ImageView largeAwardImage;
    private TextView smallAwardText;

    private OnDismissListener dismissListener;
    private RelativeLayout awardLayout;

    /**
     * Runs on timeout. Counts go back to 0 and the game gift is dropped, so a later addGiftNum
     * counts up from zero.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showing = false;
            giftNum = 0;
            giftNumGroup = 0;
            setVisibility(INVISIBLE);
            if (gameGift != null) {
                gameGift = null;
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    };

    public GiftMessageView(Context context) {
        this(context, null);
    }

    public GiftMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setGiftNumGroup(int giftNumGroup) {
        this.giftNumGroup = giftNumGroup;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public GameGiftSocketBean getGameGift() {
        return gameGift;
    }

    public void setGameGift(GameGiftSocketBean gameGift) {
        // The gift passed in must not be null, since its fields are read directly below.
        if (getContext() == null) {
            return;
        }
        this.gameGift = gameGift;
        // The query string asks the image service for a copy scaled to a height of 150.
        ImageLoader.with(getContext()).load(gameGift.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .into(avatarImage);
        nameText.setText(gameGift.getNickname());
        giftNameText.setText("赠送了" + gameGift.getGift_name());
        // An empty or missing count shows as x1; the group count below follows the same rule.
        if (!TextUtils.isEmpty(gameGift.getGift_num())) {
            giftNumText.setText("x" + gameGift.getGift_num());
        } else {
            giftNumText.setText("x" + 1);
        }
        if (!TextUtils.isEmpty(gameGift.getRepeat_num())) {
            giftGroupText.setText("x" + gameGift.getRepeat_num());
        } else {
            giftGroupText.setText("x" + 1);
        }
        ImageLoader.with(getContext()).load(gameGift.getGift_icon())
                .placeholder(R.mipmap.default_flower)
                .into(giftTypeImage);
        playScaleAnimation(giftNumText, 200);
        showLuckyType(gameGift);
        // Each new game gift restarts the three-second hide timer.
        scheduleHide();
    }

    private void showLuckyType(GameGiftSocketBean message) {
        // Lucky type "2" shows the large award image and text, "1" shows only the small award
        // text, and any other value, null included, hides all three. Both texts insert gift_times
        // into a string resource.
        if ("2".equals(message.getLucky_type())) {
            largeAwardImage.setVisibility(VISIBLE);
            largeAwardText.setVisibility(VISIBLE);
            largeAwardText.setText(getContext().getString(R.string.str_times, message.getGift_times()));
            smallAwardText.setVisibility(INVISIBLE);
        } else if ("1".equals(message.getLucky_type())) {
            smallAwardText.setVisibility(VISIBLE);
            smallAwardText.setText(getContext().getString(R.string.get_award_tips, message.getGift_times()));
            largeAwardText.setVisibility(INVISIBLE);
            largeAwardImage.setVisibility(INVISIBLE);
        } else {
            smallAwardText.setVisibility(INVISIBLE);
            largeAwardText.setVisibility(INVISIBLE);
            largeAwardImage.setVisibility(INVISIBLE);
        }
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Starts invisible; only scheduleHide shows it.
        setVisibility(INVISIBLE);

        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // The inflated layout becomes the only child, and every text and image field points into
        // it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.gift_message, null, false);
        avatarImage = rootView.findViewById(R.id.avatar);
        giftTypeImage = rootView.findViewById(R.id.gift_type);
        nameText = rootView.findViewById(R.id.name);
        giftNameText = rootView.findViewById(R.id.gift_name);
        giftNumText = rootView.findViewById(R.id.gift_num);
        giftGroupText = rootView.findViewById(R.id.gift_group);
        awardLayout = rootView.findViewById(R.id.award_layout);

        largeAwardText = rootView.findViewById(R.id.large_award_tv);
        largeAwardImage = rootView.findViewById(R.id.large_award_img);
        smallAwardText = rootView.findViewById(R.id.small_award);

        addView(rootView);
    }

    /**
     * Fills content only. It neither shows the view nor starts the hide timer, so callers call
     * scheduleHide separately.
     */
    public void setGift(GiftBean gift, UserBaseBean user) {
        this.gift = gift;
        this.user = user;
        refreshGift();
    }

    /**
     * Shrinks the view from twice its size to normal on both axes together, at constant speed.
     */
    public void playScaleAnimation(View targetView, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 2f, 1f);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleY).with(scaleX);//两个动画同时开始
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public void refreshGift() {
        // With no gift nothing changes. With a gift, user must also be set, since its avatar and
        // name are read.
        if (gift == null) {
            return;
        }
        ImageLoader.with(getContext())
                .load(user.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .into(avatarImage);
        nameText.setText(user.getNickname());
        giftNameText.setText("赠送了" + gift.getName());
        if (!TextUtils.isEmpty(gift.getGiftNum())) {
            giftNumText.setText("x" + gift.getGiftNum());
        } else {
            giftNumText.setText("x" + 1);
        }
        if (!TextUtils.isEmpty(gift.getRepeatNum())) {
            giftGroupText.setText("x" + gift.getRepeatNum());
        } else {
            giftGroupText.setText("x" + 1);
        }
        ImageLoader.with(getContext())
                .load(gift.getIcon())
                .placeholder(R.mipmap.default_flower)
                .into(giftTypeImage);
        playScaleAnimation(giftNumText, 200);
    }

    /**
     * Adds to the int counter, not to the shown text, so setGiftNum seeds it. Example: giftNum 3,
     * addGiftNum(2) shows x5, and the group shows the value from setGiftNumGroup.
     */
    public void addGiftNum(int num) {
        giftNum = giftNum + num;
        giftNumText.setText("x" + giftNum);
        giftGroupText.setText("x" + giftNumGroup);
        playScaleAnimation(giftNumText, 200);
    }

    public void scheduleHide() {
        // Removing the pending hide first makes repeated calls extend the display rather than
        // stack several hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
        if (!isShowing()) {
            showing = true;
            setVisibility(VISIBLE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }
}
