/*
 * Shows a guide screen with the user's avatar and a guide image, then after two seconds opens
 * GuideMatchActivity and closes itself. onCreate sets the new_guide_exare preference to false
 * before loading anything. Back is ignored, so the timer is the only exit.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.DiskCacheStrategy;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.WeakHandler;

import swb.ijp.ui.AvatarView;

public class NewUserGuideActivity extends BaseActivity implements WeakHandler.MessageListener {
    @BindView(R.id.iv_new_user_guide)
    ImageView ivGift_;
    @BindView(R.id.head_img)
    AvatarView circleImageView;
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Delay in milliseconds before moving on: 2000, which is two seconds.
     */
    private final long delayMillis = 2000;


    @Override
    public int getLayoutId() {
        return R.layout.new_guide_activity;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefsHelper.getInstance().putBoolean("new_guide_exare", false);
        // The avatar URL comes from user prefs and falls back to an empty string when none is
        // stored.
        ImageLoader.with(this).load(UserPrefs.getInstance().getString("user_avator", "")).into(circleImageView);
        ImageLoader.with(this)
                .load(R.drawable.new_user_guide)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivGift_);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(NewUserGuideActivity.this,GuideMatchActivity.class);
                startActivity(intent);
                // Calling finish() after startActivity removes this screen from the back stack, so
                // leaving the match screen does not return here.
                finish();
            }
        }, delayMillis);
    }


    @Override
    public void onMessage(Message msg) {

    }
}
