package cn.valnorix.api;

import android.support.annotation.NonNull;

public interface LoadMoreListener {

    void onLoadMore(@NonNull PullLayout refreshLayout);
}
