/*
 * Horizontal, non-reversed LinearLayoutManager whose scroll distance is multiplied by a settable
 * factor, 1 by default.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CustomScrollSpeedHorzitontalinearLayoutManager extends LinearLayoutManager {
    private float scrollScale = 1f;

    public CustomScrollSpeedHorzitontalinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrolls dx × scale, truncated to int. If the full scaled amount moves, it reports dx so
        // RecyclerView counts the gesture as consumed; if an edge stops it short, it returns the
        // real distance. Example: with scale 0.5, dx 100 asks for 50 and returns 100 when 50
        // moved, or 20 when only 20 did.
        int realScrollDistance = super.scrollHorizontallyBy((int) (dx * scrollScale), recycler, state);

        if (realScrollDistance != (int) (dx * scrollScale))
            return realScrollDistance;
        else
            return dx;
    }

    /**
     * @param scale different from 1, then your scroll trigger speed will be modified
     * thanks the override scrollHorizontallyBy() function
     */
    public void setScrollScale(float scale) {
        this.scrollScale = scale;
    }
}
