package cn.valnorix.api;

import android.support.annotation.LayoutRes;

/**
 * One-layout adapter whose rows are plain {@link ItemViewHolder}s.
 */
public abstract class ItemListAdapter<T> extends BaseQuickAdapter<T, ItemViewHolder> {

    public ItemListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
