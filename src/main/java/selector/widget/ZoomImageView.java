package selector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.main.selector.ui.edit.listener.MatrixChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑中的图片：告知显示矩阵的变化，并在图片上绘制叠加层
 */
public class ZoomImageView extends ImageView {
    private final Attacher attacher = new Attacher();
    private final List<MatrixChangeListener> matrixChangeListeners = new ArrayList<>();

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher getAttacher() {
        return attacher;
    }

    public void addMatrixChangeListener(MatrixChangeListener listener) {
        matrixChangeListeners.add(listener);
    }

    private void notifyMatrixChanged() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        for (MatrixChangeListener listener : matrixChangeListeners) {
            listener.onMatrixChanged(rect);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        notifyMatrixChanged();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        notifyMatrixChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            notifyMatrixChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MatrixChangeListener listener : matrixChangeListeners) {
            if (listener instanceof OverlayDrawer) {
                ((OverlayDrawer) listener).onDraw(canvas);
            }
        }
    }

    /**
     * 图片的缩放和显示矩阵
     */
    public class Attacher {

        public void getDrawMatrix(Matrix matrix) {
            matrix.set(getImageMatrix());
        }

        public float getScale() {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        }
    }
}
