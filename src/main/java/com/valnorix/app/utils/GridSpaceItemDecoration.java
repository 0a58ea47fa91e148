/*
 * Spreads a fixed spacing evenly over the columns of a grid with a known span count, computing
 * each item's left and right insets from its column so all items give up the same width. Without
 * reverse, outer edges stay flush and rows below the first get a top gap; with reverse, outer
 * edges get a full spacing and every item gets a bottom gap.
 */
package com.valnorix.app.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    private int verticalSpacing;

    private int spanCount;

    private  boolean reverse;

    public GridSpaceItemDecoration(int spanCount, int spacing,boolean reverse) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = spacing;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Column is inferred from the adapter position, which assumes each item takes one span.
        int column = position % spanCount; // item column

        // Example with spacing 30 and 3 columns: left/right come out as 30/10, 20/20 and 10/30, so
        // inner gaps total 30 and outer edges 30.
        if (reverse){
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only first-row items get a top gap; the bottom gap of each item separates the rows.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        }else {
            // Example with spacing 30 and 3 columns: left/right come out as 0/20, 10/10 and 20/0,
            // so inner gaps total 30 and outer edges are flush.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }

    }
}
