package cn.valnorix.api;

import android.support.annotation.LayoutRes;

/**
 * Adapter whose rows all share one layout.
 */
public abstract class SingleTypeAdapter<T, K extends ItemViewHolder> extends BaseQuickAdapter<T, K> {

    public SingleTypeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
