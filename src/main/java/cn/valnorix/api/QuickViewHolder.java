package cn.valnorix.api;

import android.view.View;

/**
 * Row holder of {@link QuickAdapter}.
 */
public class QuickViewHolder extends ItemViewHolder {

    public QuickViewHolder(View view) {
        super(view);
    }
}
