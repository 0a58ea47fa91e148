package cn.valnorix.api;

/**
 * Told how far the refresh header is pulled, each time it moves.
 */
public interface RefreshOffsetListener {

    void onOffsetChanged(RefreshComponent header, boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
