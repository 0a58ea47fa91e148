package cn.valnorix.api;

import android.support.annotation.LayoutRes;

import java.util.List;

/**
 * A {@link SectionQuickAdapter} on plain {@link ItemViewHolder}s, whose header rows are bound by convertHeader.
 */
public abstract class BaseSectionAdapter<T extends SectionEntity> extends SectionQuickAdapter<T, ItemViewHolder> {

    public BaseSectionAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(ItemViewHolder helper, T item) {
        convertHeader(helper, item);
    }

    protected abstract void convertHeader(ItemViewHolder helper, T item);
}
