package cn.valnorix.api;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener that reports two taps in quick succession; single taps and clicks pass on.
 */
public abstract class DoubleTapListener implements View.OnTouchListener {
    private long lastDownTime;

    public abstract void onDoubleTap();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastDownTime != 0 && now - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastDownTime = 0;
                onDoubleTap();
            } else {
                lastDownTime = now;
            }
        }
        return false;
    }
}
