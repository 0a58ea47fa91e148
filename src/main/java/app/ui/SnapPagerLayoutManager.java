/*
 * Lays items out in a line, snaps one page at a time with a PagerSnapHelper and reports page
 * events to an optional StatusListener. When the RecyclerView attaches, the snap helper and a
 * child-attach listener are hooked up to it. The scroll overrides record the latest delta, and the
 * detach callback reads it to tell the listener which way a page left. The idle scroll state
 * reports the snapped page, and every completed layout signals readiness.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valnorix.api.StatusListener;

public class SnapPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private RecyclerView recyclerView;
    /**
     * Holds the most recent dx or dy, whichever axis scrolled last. It starts at 0, so a detach
     * before any scroll counts as forward.
     */
    private int lastScrollDy;
    private StatusListener scrollListener;

    public SnapPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public SnapPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    public void setStatusListener(StatusListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void initSnapHelper() {
        this.snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        // Removing before adding keeps the listener registered only once if the manager is
        // attached again.
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // the sign of the last scroll delta tells which way the page left
            if (lastScrollDy >= 0) {
                if (scrollListener != null) {
                    scrollListener.onPageDetached(true, getPosition(view));
                }
            } else {
                if (scrollListener != null) {
                    scrollListener.onPageDetached(false, getPosition(view));
                }
            }
        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        View snapView;
        int position;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Only the idle state reports. The snap view is the child the helper would align,
                // and null means there is nothing to report.
                snapView  = snapHelper.findSnapView(this);
                if (snapView == null) {
                    break;
                }
                position = getPosition(snapView);
                // The snap is reported only when exactly one child is laid out, that is, when the
                // page has fully settled. The second argument is true for the last item, for
                // example position 4 of 5 items.
                if (scrollListener != null && getChildCount() == 1) {
                    scrollListener.onPageSnapped(position, position == getItemCount() - 1);
                }
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING: {
                snapView  = snapHelper.findSnapView(this);
                if (snapView == null) {
                    break;
                }
                position = getPosition(snapView);
            }
            break;

            case RecyclerView.SCROLL_STATE_SETTLING: {
                snapView  = snapHelper.findSnapView(this);
                if (snapView == null) {
                    break;
                }
                position = getPosition(snapView);
            }
            break;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after every layout pass, not only the first, so the listener can receive
        // onLayoutReady many times.
        if (scrollListener != null) {
            scrollListener.onLayoutReady();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Both scroll overrides write the same field, so the sign of whichever axis moved last
        // decides the direction.
        lastScrollDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDy = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

}
