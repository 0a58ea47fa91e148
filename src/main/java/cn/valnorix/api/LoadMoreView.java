/*
 * Controls which of three state views in a load-more footer are shown, based on a numeric state
 * set from outside. Subclasses supply the layout and the loading, fail and end view ids. convert
 * applies the current state to a holder. setState does not touch any views itself, so the holder
 * must be converted again for a change to show.
 */
package cn.valnorix.api;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

public abstract class LoadMoreView {
    /**
     * Starts at 1, the state that hides all three views.
     */
    private int state = 1;
    private boolean loadEndVisible = false;

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    @LayoutRes
    public abstract int getLayoutId();

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    // 1 hides all views; 2, 3 and 4 show the loading, fail and end view
    public void convert(ItemViewHolder holder) {
        switch (state) {
            case 1:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndViewVisible(holder, false);
                break;
            case 2:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndViewVisible(holder, false);
                break;
            case 3:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndViewVisible(holder, false);
                break;
            case 4:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndViewVisible(holder, true);
                break;
            // Any other value leaves each view as the holder last had it.
            default:
                break;
        }
    }

    private void setLoadingVisible(ItemViewHolder holder, boolean visibility) {
        holder.setVisible(getLoadingViewId(), visibility);
    }

    private void setLoadFailVisible(ItemViewHolder holder, boolean visibility) {
        holder.setVisible(getLoadFailViewId(), visibility);
    }

    private void setLoadEndViewVisible(ItemViewHolder holder, boolean visibility) {
        int loadEndViewId = getLoadEndViewId();
        // An id of 0 means the subclass has no end view, so it is skipped rather than looked up in
        // the holder.
        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visibility);
        }
    }

    public final void setLoadEndVisible(boolean loadEndVisible) {
        this.loadEndVisible = loadEndVisible;
    }

    public final boolean isLoadEndVisible() {
        // Without an end view this reports true, whatever setLoadEndVisible stored.
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return loadEndVisible;
    }
}
