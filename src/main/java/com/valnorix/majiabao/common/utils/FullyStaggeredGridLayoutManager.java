/*
 * A staggered-grid layout manager that measures its own size from its items unless both measure
 * specs are exact, so a RecyclerView can wrap its content. onMeasure runs each item through
 * measureChild into a shared two-slot scratch array and records each item's size along the scroll
 * axis. It then places the items into spans, each later item going to the currently shortest span,
 * and reports the tallest span plus padding, capped by the parent's limit. setChildSize switches
 * to a fixed guessed item size instead of measuring. makeInsetsDirty uses reflection so decoration
 * insets are recomputed around each measurement.
 */
package com.valnorix.majiabao.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Cleared the first time the reflective access fails; after that, no instance ever marks
     * insets dirty again.
     */
    private static boolean canMakeInsetsDirty = true;
    /**
     * Shared by all instances and cached once looked up.
     */
    private static Field insetsDirtyField = null;
    private static final int CHILD_WIDTH = 0;
    private static final int CHILD_HEIGHT = 1;
    private static final int DEFAULT_CHILD_SIZE = 100;

    /**
     * Rebuilt on every non-exact measure pass, with one entry per adapter item holding that item's
     * height in vertical mode. Entries past an early break stay 0, and the whole array stays 0 in
     * horizontal mode.
     */
    private int[] childColumnDimensions;
    //子view所占的位置数组
    private final int[] childDimensions = new int[2];
    private int spanCount = 0;
    /**
     * A guessed item size along the scroll axis, used only while hasChildSize is true.
     */
    private int childSize = DEFAULT_CHILD_SIZE;
    private boolean hasChildSize;
    private final Rect tmpRect = new Rect();

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    /**
     * The span count comes from the XML attributes read by the superclass constructor.
     */
    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    /**
     * Size 0 with UNSPECIFIED lets a child take its full desired size along that axis.
     */
    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * 此方法是整个流程重点
     *
     * @param recycler
     * @param state
     * @param widthSpec
     * @param heightSpec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean isExactWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean isExactHeight = heightMode == View.MeasureSpec.EXACTLY;
        int unspecified = makeUnspecifiedSpec();
        // With both dimensions fixed, the items cannot change the result, so the superclass
        // measures normally.
        if (isExactWidth && isExactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;
        initChildDimensions(widthSize, heightSize, vertical);

        // Clears the recycler's scrap and cached views before the items are measured one by one.
        recycler.clear();
        int stateItemCount = state.getItemCount();
        int adapterItemCount = getItemCount();
        childColumnDimensions = new int[adapterItemCount];
        int width = 0;
        int height = 0;
        // 1.计算所有的view的高度和宽度得到所有view所占的位置数组
        for (int i = 0; i < adapterItemCount; ++i) {
            if (vertical) {
                if (!hasChildSize) {
                    // The adapter can report more items than the state does. Positions beyond the
                    // state count are not measured and reuse the last values in childDimensions.
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecified, childDimensions);
                    } else {
                        logMeasureWarning(i);
                    }
                }

                // Each item's main-axis size feeds step 2. The width comes from the first item
                // only, which was measured against the full available width.
                childColumnDimensions[i] = childDimensions[CHILD_HEIGHT];
                if (i == 0) {
                    width = childDimensions[CHILD_WIDTH];
                }
                if (hasHeightSize && height >= heightSize) {
                    break;
                }
            } else {
                if (!hasChildSize) {
                    if (i < stateItemCount) {
                        // In horizontal mode, sizes add up along the row, and the loop stops once
                        // they fill the available width.
                        measureChild(recycler, i, unspecified, heightSize, childDimensions);
                    } else {
                        logMeasureWarning(i);
                    }
                }

                width += childDimensions[CHILD_WIDTH];
                if (i == 0) {
                    height = childDimensions[CHILD_HEIGHT];
                }
                if (hasWidthSize && width >= widthSize) {
                    break;
                }
            }
        }

        //2.计算所有view的宽度和高度，其实是简单的规整一下计算后的数据
        int[] spanArray = new int[spanCount];
        // The first spanCount items take one span each, and each later item goes to the currently
        // shortest span, the lowest index winning a tie. With two spans and heights 100, 50, 80
        // and 30, the spans start at 100 and 50. The 80 goes to span 1, making 130, and the 30
        // then goes to span 0, also making 130.
        for (int i = 0; i < adapterItemCount; ++i) {
            int index = i % spanCount;
            if (i < spanCount) {
                spanArray[index] += childColumnDimensions[i];
            } else if (index < spanCount) {
                int minSpan = spanArray[0];
                int minSpanIndex = 0;
                for (int j = 0; j < spanCount; j++) {
                    if (minSpan > spanArray[j]) {
                        minSpan = spanArray[j];
                        minSpanIndex = j;
                    }
                }
                spanArray[minSpanIndex] += childColumnDimensions[i];
            }
        }

        // Bubble-sorts in descending order, so spanArray[0] ends up as the tallest span, the only
        // value used afterwards.
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (spanArray[j] < spanArray[j + 1]) {
                    int temp = spanArray[j];
                    spanArray[j] = spanArray[j + 1];
                    spanArray[j + 1] = temp;
                }
            }
        }

        //3.规整一下
        int spansResult = spanArray[0];
        // The width adds padding and, under an AT_MOST limit (EXACTLY skips this block), is capped
        // by that limit.
        if (!isExactWidth) {
            width += getPaddingLeft() + getPaddingRight();
            widthSize = hasWidthSize ? Math.min(width, widthSize) : width;
        }

        if (!isExactHeight) {
            // In vertical mode the tallest span decides the height. For example, spans of 130 with
            // top and bottom padding of 8 each give 146, which an AT_MOST limit of 120 caps to
            // 120.
            height = (vertical ? spansResult : height) + (getPaddingTop() + getPaddingBottom());
            heightSize = hasHeightSize ? Math.min(height, heightSize) : height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    private void logMeasureWarning(int child) {
    }

    /**
     * Seeds the scratch pair only when both slots are 0, that is, on the first measure or after
     * setOrientation resets it. Vertical mode uses the full width and childSize as the height;
     * horizontal mode does the reverse.
     */
    private void initChildDimensions(int width, int height, boolean vertical) {
        if (childDimensions[CHILD_WIDTH] != 0 || childDimensions[CHILD_HEIGHT] != 0) {
            return;
        }

        if (vertical) {
            childDimensions[CHILD_WIDTH] = width;
            childDimensions[CHILD_HEIGHT] = childSize;
        } else {
            childDimensions[CHILD_WIDTH] = childSize;
            childDimensions[CHILD_HEIGHT] = height;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check covers a call made from the superclass constructor, which runs before
        // this class's field initializers. Clearing the pair makes the next measure reseed it for
        // the new orientation.
        if (childDimensions != null && getOrientation() != orientation) {
            childDimensions[CHILD_WIDTH] = 0;
            childDimensions[CHILD_HEIGHT] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * setChildSize(100) stores the default size and may request a layout; hasChildSize is then
     * turned back off, so items are measured again.
     */
    public void clearChildSize() {
        setChildSize(100);
        hasChildSize = false;
    }

    /**
     * Any call, even with the current value, switches to the guessed size, but a layout is
     * requested only when the value changes.
     */
    public void setChildSize(int childSize) {
        this.hasChildSize = true;
        if (this.childSize != childSize) {
            this.childSize = childSize;
            this.requestLayout();
        }

    }

    /**
     * If the position cannot be bound, the method returns without touching measuredDimension, so
     * the caller keeps the previous item's size.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int width, int height, int[] measuredDimension) {
        View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;
        // Marking insets dirty before calculateItemDecorationsForChild makes the decorations be
        // recomputed for this measurement rather than read from a stale cache.
        makeInsetsDirty(p);
        this.calculateItemDecorationsForChild(child, this.tmpRect);
        int hDecoration = this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child);
        int vDecoration = this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child);
        // The child's spec subtracts padding, margins and decoration sizes from the available
        // size. The last argument lets the child be sized freely along a scrollable axis.
        int childWidthSpec = getChildMeasureSpec(width, hPadding + hMargin + hDecoration, p.width, this.canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(height, vPadding + vMargin + vDecoration, p.height, this.canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);
        // The results include margins and decoration insets, since the decorated sizes already add
        // the insets.
        measuredDimension[CHILD_WIDTH] = this.getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        measuredDimension[CHILD_HEIGHT] = this.getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;
        // Marked dirty again so the real layout pass recomputes insets instead of reusing the ones
        // from this measurement.
        makeInsetsDirty(p);
        // Returns the view to the recycler for reuse in the real layout.
        recycler.recycleView(child);
    }

    private static void makeInsetsDirty(RecyclerView.LayoutParams lp) {
        if (canMakeInsetsDirty) {
            try {
                if (insetsDirtyField == null) {
                    // Reads RecyclerView.LayoutParams' private mInsetsDirty field, which is not
                    // public API. The lookup runs once and is then cached.
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }

                insetsDirtyField.set(lp, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // Only these two reflection errors are caught, and either one disables the step
                // for good.
                onMakeInsertDirtyFailed();
            }

        }
    }

    private static void onMakeInsertDirtyFailed() {
        canMakeInsetsDirty = false;
    }
}
