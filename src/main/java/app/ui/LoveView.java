package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valnorix.ijo.R;

/**
 * A layer over a media page that pops up a heart when the page is loved: the heart grows in the
 * middle, fades out and is removed.
 */
public class LoveView extends FrameLayout {

    public LoveView(Context context) {
        super(context);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLove() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.icon_person_media_love);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        heart.setScaleX(0.5f);
        heart.setScaleY(0.5f);
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }

    public void startAnimation() {
        showLove();
    }
}
