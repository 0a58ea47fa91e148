/*
 * Shows a banner that slides in from the right of a parent layout to announce either a call
 * between two users or a user coming online. A constructor inflates the layout, and the init
 * method wires the child views, parks the banner past the right screen edge and adds it to the
 * parent. A bind method then fills the texts and avatars and starts the animation. When the
 * slide-out ends, the banner detaches itself and notifies the OnFinishListener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.ImageLoader;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ScreenUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.VideoCallBroadCast;

public class DanmuCallView {

    /**
     * Starts true, so a new banner reports itself idle; startAnimation clears it and the end of
     * the slide-out sets it again.
     */
    private boolean finished = true;
    private TextView nicknameView;
    private TextView nicknameView2;
    private TextView nameView;
    private TextView contentView;
    private int screenWidth;
    private int measuredWidth;
    protected Context context;
    protected ViewGroup parentGroup;
    protected View rootView;

    private AvatarView userHeadView;
    private AvatarView anchorHeadView;
    private ImageView bgImage;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    private OnFinishListener finishListener;

    /**
     * Inflates without attaching, so rootView is the banner itself; addToParent adds it exactly
     * once at the end of initViews.
     */
    public DanmuCallView(Context context, ViewGroup group) {
        this.context = context;
        this.parentGroup = group;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_video_one_call_one, parentGroup, false);
        initViews();
    }

    /**
     * Builds the online-notice variant, which differs from initViews only in its background
     * animation and a 120 dp limit on both nickname views.
     */
    public DanmuCallView(Context context, ViewGroup group, int flag) {
        this.context = context;
        this.parentGroup = group;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_video_one_call_one, parentGroup, false);
        initOnlineViews();
    }

    /**
     * Measures the root with unspecified size, then sets x to the screen width so the banner
     * starts fully off-screen to the right, 150 dp from the top.
     */
    public void initViews() {
        bgImage=rootView.findViewById(R.id.bg_danmu);
        ImageLoader.with(context).load(Integer.valueOf(R.mipmap.icon_danmu)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgImage);
        userHeadView=rootView.findViewById(R.id.user_head_img);
        anchorHeadView=rootView.findViewById(R.id.anchor_head_img);
        nicknameView = rootView.findViewById(R.id.nickname_tv);
        nicknameView.setMaxWidth(DensityUtils.getInstance().toPx(context,60f));
        nicknameView2 = rootView.findViewById(R.id.nickname_tv2);
        nicknameView2.setMaxWidth(DensityUtils.getInstance().toPx(context,60f));
        contentView=rootView.findViewById(R.id.content_tv);
        nameView=rootView.findViewById(R.id.tv_name);
        screenWidth = ScreenUtils.getScreenWidth(context);
        rootView.measure(0, 0);
        measuredWidth = rootView.getMeasuredWidth();
        rootView.setX(screenWidth);
        rootView.setY(DensityUtils.getInstance().toPx(context,150f));

        addToParent();
    }
    public void initOnlineViews() {
        bgImage=rootView.findViewById(R.id.bg_danmu);
        ImageLoader.with(context).load(Integer.valueOf(R.mipmap.icon_online_p)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgImage);
        userHeadView=rootView.findViewById(R.id.user_head_img);
        anchorHeadView=rootView.findViewById(R.id.anchor_head_img);
        nicknameView = rootView.findViewById(R.id.nickname_tv);
        nicknameView.setMaxWidth(DensityUtils.getInstance().toPx(context,120f));
        nicknameView2 = rootView.findViewById(R.id.nickname_tv2);
        nicknameView2.setMaxWidth(DensityUtils.getInstance().toPx(context,120f));
        contentView=rootView.findViewById(R.id.content_tv);
        nameView=rootView.findViewById(R.id.tv_name);
        screenWidth = ScreenUtils.getScreenWidth(context);
        rootView.measure(0, 0);
        measuredWidth = rootView.getMeasuredWidth();
        rootView.setX(screenWidth);
        rootView.setY(DensityUtils.getInstance().toPx(context,150f));

        addToParent();
    }

    /**
     * The caller fills the left avatar and first nickname, the callee fills the anchor avatar and
     * second nickname, and the note goes to the content line. Null parts are skipped, and an empty
     * avatar URL keeps the previous image. The left avatar is made visible again because
     * bindBroadcastInfo hides it.
     */
    public void bindCallInfo(VideoCallBroadCast danmuBean) {
        userHeadView.setVisibility(View.VISIBLE);
        if(danmuBean.getFromUser()!=null){
            String headUrl = danmuBean.getFromUser().getAvatar();
            if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.with(context).load(headUrl).into(userHeadView);
            }
            nicknameView.setText(danmuBean.getFromUser().getNickname());

        }
        if(danmuBean.getToUser()!=null){
            String headUrl = danmuBean.getToUser().getAvatar();
            if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.with(context).load(headUrl).into(anchorHeadView);
            }
            nicknameView2.setText(danmuBean.getToUser().getNickname());

        }
        if(danmuBean.getData()!=null) contentView.setText(danmuBean.getData().getNote());
        startAnimation();
    }
     /**
      * Hides the left avatar. The nickname goes to nameView, the uid in parentheses plus fixed
      * text goes to the second nickname view, and the note goes to the first. contentView keeps
      * whatever text it held before.
      */
     public void bindBroadcastInfo(VideoCallBroadCast danmuBean) {
        userHeadView.setVisibility(View.GONE);
        if(danmuBean.getData()!=null){
            nameView.setText(danmuBean.getData().getNickname());
            nicknameView2.setText("("+danmuBean.getData().getUid()+")上线啦!");
            nicknameView.setText(danmuBean.getData().getNote());
            String headUrl = danmuBean.getData().getAvatar();
            if (!TextUtils.isEmpty(headUrl)) {
                ImageLoader.with(context).load(headUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(anchorHeadView);
            }
        }
        startAnimation();
    }

    /**
     * Both animators start together. Slide-in runs translationX from the screen width to 0 in 1000
     * ms; slide-out waits 4000 ms, then moves to minus the screen width in 800 ms. The banner
     * therefore rests for about 3 s and is gone at 4.8 s.
     */
    public void startAnimation() {
        finished = false;
        slideInAnimator = ObjectAnimator.ofFloat(rootView, "translationX", ScreenUtils.getScreenWidth(context), 0f);
        slideInAnimator.setDuration(1000);
        slideInAnimator.start();

        slideOutAnimator = ObjectAnimator.ofFloat(rootView, "translationX", 0f, -ScreenUtils.getScreenWidth(context));
        slideOutAnimator.setDuration(800);
        slideOutAnimator.setStartDelay(4_000);
        slideOutAnimator.start();
        // Adding the listener after start() still works, because the 4000 ms start delay keeps the
        // end event in the future.
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finished = true;
                reset();
                if (finishListener != null) {
                    finishListener.onFinish(DanmuCallView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Once reset has detached the banner, this must run again before another bind, or the banner
     * will not be seen.
     */
    public void addToParent() {
        if (parentGroup == null || rootView == null) {
            return;
        }
        parentGroup.addView(rootView);
    }

    /**
     * Uses the view's current parent and does nothing when the view is already detached, so reset
     * can run a second time when a cancel re-enters onAnimationEnd.
     */
    public void removeFromParent() {
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(rootView);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset() {
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        removeFromParent();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }


    public interface OnFinishListener {
        void onFinish(DanmuCallView danmuView);
    }
}
