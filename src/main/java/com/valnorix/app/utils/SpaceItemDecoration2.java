/*
 * Adds vertical spacing to RecyclerView items. Every item gets the spacing below it, and with
 * includeTop (true unless the two-argument constructor says otherwise) the item at adapter
 * position 0 also gets it above, so both ends match the gaps.
 */
package com.valnorix.app.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeTop = true;

    public SpaceItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    public SpaceItemDecoration2(int spacing, boolean includeTop) {
        this.spacing = spacing;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        if (includeTop) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }
}
