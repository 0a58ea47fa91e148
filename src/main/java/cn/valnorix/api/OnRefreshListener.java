package cn.valnorix.api;

import android.support.annotation.NonNull;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
