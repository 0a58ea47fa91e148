package cn.valnorix.api;

import java.util.List;

/**
 * {@link MultiItemAdapter} under the short name some rows call it by.
 */
public abstract class br<T, K extends ItemViewHolder> extends MultiItemAdapter<T, K> {

    public br(List<T> data) {
        super(data);
    }
}
