// Stand-in for the face-verification SDK's scan mask view (see com.alipay.face.api.ZIMFacade): a round
// hole of the given width and height in a coloured cover.
package com.alipay.face.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleHoleView extends View {
    /** The hole's width and height. */
    public int O0000O0o;
    public int O0000OOo;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** The cover's colour (the colour flash). */
    public void O000000o(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the hole is the given size, or the whole view until one is given
        float r = (O0000O0o > 0 ? Math.min(O0000O0o, O0000OOo) : Math.min(getWidth(), getHeight())) / 2f;
        paint.setStrokeWidth(Math.max(getWidth(), getHeight()));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r + Math.max(getWidth(), getHeight()) / 2f, paint);
    }
}
