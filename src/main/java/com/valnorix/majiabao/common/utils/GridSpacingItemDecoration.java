/*
 * Computes the insets around each cell of a grid-laid RecyclerView so that the gaps between
 * columns are equal and every cell gives up the same total width, which keeps the columns the same
 * size. The column comes from the adapter position modulo spanCount. Each side's inset is a
 * fraction of the spacing scaled by the column index. includeEdge chooses whether the outer left,
 * right and top edges also get spacing, or whether spacing appears only between cells.
 */
package com.valnorix.majiabao.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for each {@link GridLayoutManager} cell.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Number of columns; it divides the position and the spacing, so it must be non-zero.
     */
    private int spanCount;
    private int horizontalSpace;
    private int verticalSpace;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int space, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpace = space;
        this.verticalSpace = space;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and space 30: columns 0, 1, 2 get left 30, 20, 10 and right
            // 10, 20, 30. Each cell loses 40, and each inner gap is 10+20 or 20+10 = 30.
            // Multiplying before dividing limits integer truncation to one step.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount; // horizontalSpace - column * ((1f / spanCount) * horizontalSpace)
            outRect.right = (column + 1) * horizontalSpace / spanCount; // (column + 1) * ((1f / spanCount) * horizontalSpace)

            // Only the first row gets a top inset. Every row gets a bottom inset, so rows are
            // separated by exactly one verticalSpace.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpace;
            }
            outRect.bottom = verticalSpace; // item bottom
        } else {
            // With space 30 and 3 columns, left is 0, 10, 20 and right is 20, 10, 0. Each cell
            // loses 20, inner gaps are 30, and the outer edges stay flush.
            outRect.left = column * horizontalSpace / spanCount; // column * ((1f / spanCount) * horizontalSpace)
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount; // horizontalSpace - (column + 1) * ((1f / spanCount) * horizontalSpace)
            // Every row except the first gets a top inset, so there is no space above the first
            // row or below the last.
            if (position >= spanCount) {
                outRect.top = verticalSpace; // item top
            }
        }
    }
}
