/*
 * Adds a fixed right gap after every item of a list and, when leftEdge is set, a matching left gap
 * before the item at adapter position 0 only.
 */
package com.valnorix.app.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置item 左右的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    private boolean leftEdge = true;


    public SpaceItemDecoration(int spacing, boolean leftEdge) {
        this.spacing = spacing;
        this.leftEdge = leftEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.right = spacing;

        if (leftEdge) {
            // Only the first item gets a left inset, so the row starts with one spacing and no gap
            // doubles between items.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        }
    }
}
