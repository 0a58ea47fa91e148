package cn.valnorix.api;

import android.support.annotation.LayoutRes;

/**
 * One-layout adapter whose rows are {@link QuickViewHolder}s.
 */
public abstract class QuickAdapter<T, K extends QuickViewHolder> extends BaseQuickAdapter<T, K> {

    public QuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
