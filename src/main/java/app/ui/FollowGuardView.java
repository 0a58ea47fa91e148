/*
 * Inflates a layout containing two text buttons into this LinearLayout. As soon as the view is
 * constructed, it animates the follow button's Y from 0 to 30 pixels over one second.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.app.R;

public class FollowGuardView extends LinearLayout {
    public FollowGuardView(Context context) {
        super(context);
        initView();
    }

    public FollowGuardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vertical_view_contaion, this, true);
        final TextView followBtn = (TextView) view.findViewById(R.id.follow_btn);
        final TextView guardBtn = (TextView) view.findViewById(R.id.guard_btn);
        // Each integer value is set directly as Y. The button ends 30px from the top of its parent
        // and, halfway through the second, sits at about 15.
        final ValueAnimator animator = ValueAnimator.ofInt(0, 30);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                followBtn.setY(currentValue);
            }
        });
        // Started from the constructor, so the animation runs once per instance, with no repeat
        // set.
        animator.start();
    }
}
