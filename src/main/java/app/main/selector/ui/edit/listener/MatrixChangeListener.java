package app.main.selector.ui.edit.listener;

import android.graphics.RectF;

/**
 * 图片显示矩阵变化的监听
 */
public interface MatrixChangeListener {

    /**
     * @param rect 图片当前的显示区域
     */
    void onMatrixChanged(RectF rect);
}
