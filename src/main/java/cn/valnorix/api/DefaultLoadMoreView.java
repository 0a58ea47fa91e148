/*
 * Binds LoadMoreView to the load-more layout and its loading, fail and end view ids from the
 * imported library resources, and adds no behavior of its own.
 */
package cn.valnorix.api;

import com.chad.library.R;

public final class DefaultLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
