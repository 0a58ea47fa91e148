/*
 * Turns page scroll, page selection and scroll-state events into per-page callbacks: onSelected
 * and onDeselected for whole pages, and onSelectedProgress and onDeselectedProgress for the pages
 * taking part in a swipe. onPageSelected moves currentIndex and lastIndex, and setScrollState
 * records whether the pager is idle, dragging or settling. onPageScrolled reads both values to
 * decide which pages get progress. The deselected and selectPercents maps record what has already
 * been reported, so later events can repair pages skipped during a fast swipe. setTotalCount has
 * to be called first, because every loop stops at totalCount.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * 将ViewPager的滚动事件转换为选中、取消选中及其进度的回调
 */
public class IndicatorHelper {
    private int totalCount;  // 页面总数
    private int currentIndex;  // 当前选中的页的索引
    private int lastIndex = 0;  // 上一个被选中的页的索引
    private int scrollState;  // 当前页面滚动状态
    private boolean followTouch;  // 是否应该在触碰的时候处理滚动

    /**
     * Position plus offset from the previous scroll event, starting at 0; the next event compares
     * against it to find the swipe direction.
     */
    private float lastPosition;
    private Callback callback;
    // 当前item是否被选中
    private SparseBooleanArray deselected = new SparseBooleanArray();
    /**
     * Last progress stored per page: dispatchSelect stores its percent and dispatchDeselect stores
     * one minus its percent, so 1 means a page is fully in the state reported by
     * onSelectedProgress; a missing entry reads as 0.
     */
    private SparseArray<Float> selectPercents = new SparseArray<Float>();

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float currentPosition = position + positionOffset;
        // Equal positions count as left to right, but while the pager is not idle an unchanged
        // position returns just below.
        boolean leftToRight = lastPosition <= currentPosition;
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            // 位置没有变化则忽略
            if (currentPosition == lastPosition) {
                return;
            }

            int currentItem;
            int anotherItem;
            boolean willSelect;  // 当前页面是否会被选中
            // An offset of exactly 0 reached while moving forward means the swipe landed on
            // position, so the page before it is the other page. For example, 2.9 then 3.0 gives
            // currentItem 2 and anotherItem 3; any other case pairs position with position + 1.
            if (positionOffset == 0 && leftToRight) {
                willSelect = false;
                currentItem = position - 1;
                anotherItem = position;
            } else {
                willSelect = true;
                currentItem = position + 1;
                anotherItem = position;
            }

            // Every page outside the current pair is pushed to progress 1 with force, so a page
            // passed over in a fast swipe does not keep a partial value.
            for (int i = 0; i < totalCount; i++) {
                if (i != anotherItem && i != currentItem) {
                    // 清除与前一页数据的交互(快速滑动的情况下，与前前一页的交互)
                    Float percent = selectPercents.get(i, 0.0f);
                    if (percent != 1f) {
                        dispatchSelect(i, 1f, leftToRight, true);
                    }
                }
            }

            if (willSelect) {
                // Example moving forward from 2.1 to 2.3: page 2 gets select progress 0.3, and
                // page 3 gets deselect progress 0.3 with 0.7 stored; moving back from 2.5 to 2.3
                // gives page 3 progress 0.7 and page 2 progress 0.7 with 0.3 stored.
                if (leftToRight) {
                    dispatchSelect(position, positionOffset, true, false);
                    dispatchDeselect(position + 1, positionOffset, true, false);
                } else {
                    dispatchSelect(position + 1, 1f - positionOffset, false, false);
                    dispatchDeselect(position, 1f - positionOffset, false, false);
                }
            } else {
                // Landing case, e.g. 2.9 to 3.0: page 2 gets select progress 1 and page 3 deselect
                // progress 1, stored as 0.
                dispatchSelect(currentItem, 1f - positionOffset, true, false);
                dispatchDeselect(position, 1f - positionOffset, true, false);
            }
        } else {
            // 这里处理的是非交互模式
            for (int i = 0; i < totalCount; i++) {
                if (i != currentIndex) {
                    if (!deselected.get(i)) {
                        selectItem(i);
                    }
                    // 将其余页的进度恢复为1
                    Float percent = selectPercents.get(i, 0.0f);
                    if (percent != 1f) {
                        dispatchSelect(i, 1f, false, true);
                    }
                }
            }
            dispatchDeselect(currentIndex, 1f, false, true);
            deselectItem(currentIndex);
        }
        lastPosition = currentPosition;
    }

    private void dispatchDeselect(int index, float positionPercent, boolean leftToRight, boolean force) {
        // Deselect progress goes out only when following touch, for the current page, while
        // dragging, or when forced; otherwise the call neither reports nor stores anything.
        if (followTouch || index == currentIndex || scrollState == ViewPager.SCROLL_STATE_DRAGGING
                || force) {
            if (callback != null) {
                callback.onDeselectedProgress(index, totalCount, positionPercent, leftToRight);
            }
            selectPercents.put(index, 1f - positionPercent);
        }
    }

    private void dispatchSelect(int index, float positionPercent, boolean leftToRight, boolean force) {
        // Besides the cases dispatchDeselect allows, this also lets through the previously
        // selected page, and a neighbour of the current page whose stored progress has not yet
        // reached 1.
        if (followTouch || index == lastIndex || scrollState == ViewPager.SCROLL_STATE_DRAGGING
                || ((index == currentIndex - 1 || index == currentIndex + 1)
                    && selectPercents.get(index, 0.0f) != 1f) || force) {
            if (callback != null) {
                callback.onSelectedProgress(index, totalCount, positionPercent, leftToRight);
            }
            selectPercents.put(index, positionPercent);
        }
    }

    /**
     * lastIndex must be saved before currentIndex is overwritten, because dispatchSelect compares
     * against both.
     */
    public void onPageSelected(int position) {
        lastIndex = currentIndex;
        currentIndex = position;

        // The new page gets onDeselected each time. Every other page gets onSelected only if the
        // deselected map does not already mark it, so repeated selections do not resend it.
        deselectItem(currentIndex);
        for (int i = 0; i < totalCount; i++) {
            if (i != currentIndex && !deselected.get(i)) {
                selectItem(i);
            }
        }
    }

    private void deselectItem(int index) {
        if (callback != null) {
            callback.onDeselected(index, totalCount);
        }
        deselected.put(index, false);
    }

    private void selectItem(int index) {
        if (callback != null) {
            callback.onSelected(index, totalCount);
        }
        deselected.put(index, true);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Clearing both maps makes every page report onSelected and progress again, because indexes
     * from the old count may no longer match.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        deselected.clear();
        selectPercents.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public interface Callback {
        void onSelected(int index, int totalCount);
        void onDeselected(int index, int totalCount);
        void onSelectedProgress(int index, int totalCount, float positionPercent, boolean leftToRight);
        void onDeselectedProgress(int index, int totalCount, float positionPercent, boolean leftToRight);
    }
}
