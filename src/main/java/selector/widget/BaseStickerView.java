package selector.widget;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 贴纸层：随图片的显示矩阵绘制
 */
public abstract class BaseStickerView extends OverlayDrawer {
    protected HostView host;
    /**
     * 图片的显示矩阵，initMatrix 之前为 null
     */
    protected Matrix displayMatrix;
    protected float viewScale = 1f;

    public BaseStickerView(HostView host) {
        super(host);
        this.host = host;
    }

    protected void initMatrix() {
        updateMatrix();
        displayMatrix = matrix;
        viewScale = scale;
    }

    @Override
    public void onMatrixChanged(RectF rectF) {
        initMatrix();
        super.onMatrixChanged(rectF);
    }

    protected void refresh() {
        invalidateView();
    }
}
