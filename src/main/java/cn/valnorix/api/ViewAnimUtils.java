package cn.valnorix.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * The beat of the intimacy heart in the chat header when a message goes out or comes in.
 */
public class ViewAnimUtils {

    public static void playAnim(ImageView view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f));
        set.setDuration(600);
        set.start();
    }

    public static void playAnimation(ImageView view) {
        playAnim(view);
    }

    public static void animateView(ImageView view) {
        playAnim(view);
    }

    public static void shake(ImageView view) {
        playAnim(view);
    }
}
