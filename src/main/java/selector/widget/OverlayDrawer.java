/*
 * Base for layers drawn over a ZoomImageView. The constructor registers the layer for matrix
 * changes, and each change copies the attacher's draw matrix and scale into the shared fields and
 * redraws the view, so subclasses map their touch input and drawing through matrix.
 */
package selector.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.main.selector.ui.edit.listener.MatrixChangeListener;

/**
 * 叠加绘制层
 *
 */

public abstract class OverlayDrawer implements View.OnTouchListener, MatrixChangeListener {
    protected ZoomImageView view;
    protected Matrix matrix;
    protected float scale;

    public OverlayDrawer(ZoomImageView view) {
        this.view = view;
        view.addMatrixChangeListener(this);
        matrix = new Matrix();
    }

    @Override
    public void onMatrixChanged(RectF rectF) {
        updateMatrix();
        invalidateView();
    }

    protected void updateMatrix() {
        view.getAttacher().getDrawMatrix(matrix);
        scale = view.getAttacher().getScale();
    }

    protected void invalidateView() {
        view.invalidate();
    }

    protected abstract void onDraw(Canvas canvas);
}
