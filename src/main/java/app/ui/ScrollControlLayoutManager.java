/*
 * A linear layout manager whose scrolling can be switched off at runtime while its orientation
 * rules still apply.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ScrollControlLayoutManager extends LinearLayoutManager {

    /**
     * Starts enabled; when false, both axes report that they cannot scroll.
     */
    private boolean scrollEnabled =true;

    public ScrollControlLayoutManager(Context context) {
        super(context);
    }

    public ScrollControlLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enable){
        scrollEnabled = enable;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so re-enabling never lets a vertical manager scroll
        // horizontally.
        return scrollEnabled&&super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled&&super.canScrollHorizontally();
    }
}
