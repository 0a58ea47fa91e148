/*
 * Turns two-finger moves into rotation steps. Each ACTION_MOVE with exactly two pointers takes the
 * angle of the vector from pointer 0 to pointer 1, and the change since the previous such event is
 * reported in degrees along with the fingers' midpoint. Any other event clears the state, so the
 * next gesture starts fresh.
 */
package selector.widget;

import android.view.MotionEvent;

/**
 * 旋转手势检查
 */
public class RotateGestureDetector {
    private float lastDx = 0, lastDy = 0, angle;
    private OnRotateListener listener;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean haveConsumed = false;
        if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {

            final float dx = event.getX(1) - event.getX(0);
            final float dy = event.getY(1) - event.getY(0);

            final float focusX = (event.getX(1) + event.getX(0)) * 0.5f;
            final float focusY = (event.getY(1) + event.getY(0)) * 0.5f;

            final float arc = (float) Math.atan2(dy, dx);

            // The first two-finger move after a reset only records the angle. Example: an angle
            // going from 0.10 to 0.20 radians reports about 5.73 degrees.
            if (lastDx != 0 && lastDy != 0) {
                // radians to degrees
                haveConsumed = listener.onRotate((arc - angle) * 57.29578f, focusX, focusY);
            }

            lastDx = dx;
            lastDy = dy;
            angle = arc;

        } else {
            lastDx = 0;
            lastDy = 0;
            angle = 0;
        }

        return haveConsumed;
    }

    public interface OnRotateListener {
        boolean onRotate(float rotateDegrees, float focusX, float focusY);
    }
}
