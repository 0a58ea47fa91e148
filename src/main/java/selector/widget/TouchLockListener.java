/*
 * Abstract touch listener that only adds a lock flag, false until setLocked changes it; subclasses
 * supply onTouch.
 */
package selector.widget;

import android.view.View;

/**
 * <p>
 * 具有锁功能的touchListener
 */
public abstract class TouchLockListener implements View.OnTouchListener {
    private boolean locked;

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
