package cn.valnorix.api;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Adapter whose rows take the layout registered for their item's type
 * ({@link ItemTypeEntity#getItemType()}).
 */
public abstract class MultiItemAdapter<T, K extends ItemViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** These lists page by pull-to-refresh, so there is no load-more row to switch. */
    public void setEnableLoadMore(boolean enable) {
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item instanceof ItemTypeEntity ? ((ItemTypeEntity) item).getItemType() : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
