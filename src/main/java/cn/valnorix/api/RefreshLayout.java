package cn.valnorix.api;

import android.support.annotation.ColorRes;

/**
 * A pull-to-refresh layout as its listeners and header/footer builders see it.
 */
public interface RefreshLayout {

    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);

    void setPrimaryColorIds(@ColorRes int... primaryColorId);
}
