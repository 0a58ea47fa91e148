/*
 * A scroll view that takes over a touch gesture from its children once the finger has moved
 * vertically past the touch slop from its down point. Horizontal movement plays no part in that
 * test.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class VerticalInterceptScrollView extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Platform touch slop scaled for the screen density, in pixels.
     */
    private int mTouchSlop;

    public VerticalInterceptScrollView(Context context) {
        this(context, null);
    }

    public VerticalInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalInterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that scrolling the view does not shift the
                // measured distance.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // For example, with a slop of 24 px, a down at y 100 and a move to 130 give 30 >
                // 24, so the gesture is intercepted and the children receive a cancel.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;
        }
        // Below the slop, the decision is left to ScrollView's own interception logic.
        return super.onInterceptTouchEvent(ev);
    }
}
