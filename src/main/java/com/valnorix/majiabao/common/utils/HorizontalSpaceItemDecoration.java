/*
 * Adds a fixed gap after every item of a horizontal list. Unless disabled, it also puts the same
 * gap before the first item, so the row has spacing at both ends.
 */
package com.valnorix.majiabao.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    /**
     * Stays true when the single-argument constructor is used.
     */
    private boolean enableLeftSpace = true;

    public HorizontalSpaceItemDecoration(int Space) {
        this.mSpace = Space;
    }

    public HorizontalSpaceItemDecoration(int Space, boolean enableLeftSpace) {
        this.mSpace = Space;
        this.enableLeftSpace = enableLeftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = mSpace;
        if (enableLeftSpace) {
            // Only adapter position 0 gets a left inset. Every other item is already separated by
            // the right inset of the item before it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = mSpace;
            }
        }
    }
}
