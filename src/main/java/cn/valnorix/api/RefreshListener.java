package cn.valnorix.api;

import android.support.annotation.NonNull;

public interface RefreshListener {

    void onRefresh(@NonNull PullLayout refreshLayout);
}
