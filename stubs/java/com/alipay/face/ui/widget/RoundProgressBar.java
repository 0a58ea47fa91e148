// Stand-in for the face-verification SDK's round countdown bar (see com.alipay.face.api.ZIMFacade): an arc
// for progress of max.
package com.alipay.face.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.BLUE);
    }

    /** Back to the default colour. */
    public void O000000o() {
        paint.setColor(Color.BLUE);
        invalidate();
    }

    public void setGradientColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (max > 0) {
            canvas.drawArc(4, 4, getWidth() - 4, getHeight() - 4, -90, 360f * progress / max, false, paint);
        }
    }
}
