package cn.valnorix.api;

import android.support.annotation.NonNull;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
