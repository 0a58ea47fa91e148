/*
 * A TextView that, after its normal text drawing, draws one 1dp grey diagonal line from 5dp below
 * the top-left corner to 5dp above the bottom-right corner.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 绘制一条斜线的文本框
 */
@SuppressLint("AppCompatCustomView")
public class DividerTextView extends TextView {
    /**
     * Kept only for the dp-to-pixel conversions in onDraw.
     */
    private Context context;

    public DividerTextView(Context context) {
        super(context);
        this.context = context;
    }

    public DividerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DividerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is built on every draw, so colour and width come from nothing but the lines
        // below.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBB9BE"));
        paint.setStrokeWidth(dpToPx(context, 1));
        // Drawn after super.onDraw, so the line sits over the text; its ends follow the measured
        // size and move when the view is resized.
        canvas.drawLine(0, dpToPx(context, 5), getMeasuredWidth(), getMeasuredHeight() - dpToPx(context, 5), paint);
    }

    /**
     * dp转px
     * @param context
     * @param dpValue
     * @return
     */
    private int dpToPx(Context context, float dpValue) {
        // The cast truncates, e.g. 1dp at density 2.75 gives 2.75, then 2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
