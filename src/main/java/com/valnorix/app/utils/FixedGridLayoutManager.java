/*
 * GridLayoutManager with predictive item animations turned off; all three constructors pass
 * straight through to the superclass.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * 关闭预测性条目动画的GridLayoutManager
 */
public class FixedGridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    public FixedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FixedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive animations need,
     * so item changes animate only from the final layout.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
