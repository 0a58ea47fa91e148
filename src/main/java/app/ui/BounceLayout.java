/*
 * Shifts the drawing of this LinearLayout's children sideways by an amount computed from the
 * layout's top edge and a parent height given through setParentHeight. dispatchDraw works on a
 * saved copy of the canvas matrix, so only the drawn content moves and the layout's own bounds
 * stay where they are.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BounceLayout extends LinearLayout {

    /**
     * Starts at 0 and must be set through setParentHeight before drawing, because computeOffset
     * divides by fractions of it.
     */
    private int parentHeight=0;
    /**
     * Pixels of shift for each unit of the factor computed in computeOffset.
     */
    private float amplitude = 40;

    public BounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentHeight(int height) {
        parentHeight = height;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        float translationX = computeOffset(getTop(), parentHeight);
        Matrix matrix = canvas.getMatrix();
        // Adds a tiny translation of -2 divided by the width and height first. A zero size gives 0
        // here, which avoids a division by zero.
        matrix.preTranslate(getWidth() > 0 ? -2f / getWidth() : 0, getHeight() > 0 ? -2f / getHeight() : 0);
        matrix.postTranslate(translationX, 0);
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private float computeOffset(int top, int parentHeight) {
        float factor = 0;
        // Example with parentHeight 700 and amplitude 40: the threshold is about 298. Top 200
        // gives (350-200)/100 = 1.5, so a shift of 60. Top 400 takes the next branch,
        // (400-233.3)/100 ≈ 1.67, so a shift of about 67.
        if (top <= parentHeight / 2.349f) {
            factor = ((parentHeight / 2.0f - top) / (parentHeight / 7.0f));
            return factor * amplitude;
        } else if (top > parentHeight / 2.349f) {
            factor = ((top - parentHeight / 3.0f) / (parentHeight / 7.0f));
            return factor * amplitude;
        }
        return 0;
    }
}
