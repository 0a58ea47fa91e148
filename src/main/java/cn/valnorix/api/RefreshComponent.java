package cn.valnorix.api;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A refresh header or footer: the layout shows its view and reports the pull to it.
 */
public interface RefreshComponent {

    @NonNull
    View getView();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
