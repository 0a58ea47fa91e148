package cn.valnorix.api;

import android.util.SparseIntArray;

import java.util.List;

public abstract class ItemTypeMapper<T> {

    private SparseIntArray layoutIds = new SparseIntArray();
    /**
     * bind item type
     *
     * @param data item data
     * @return item type resource: is int Type
     */
    protected abstract int getItemType(T data);

    public final int getItemTypeAt(List<T> data, int position) {
        T item = data.get(position);
        // Null items map to -255, so getItemType is never given null.
        return item == null ? -255 : getItemType(item);
    }

    
    public final int getLayoutId(int layoutResId) {
        // Types with no registered layout yield -404.
        return layoutIds.get(layoutResId, -404);
    }
}
