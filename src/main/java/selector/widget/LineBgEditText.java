/*
 * Paints a rounded fill with bgPaint behind the text when showBg is on and the text is non-empty,
 * then lets the normal EditText drawing put the text over it. onDraw runs three steps in order:
 * measureLines fills linesRect (the block above the last line, as wide as the widest line) and
 * lastLineRect, computeRadii sets both corner arrays, and buildPath joins them into path. All of
 * these are fields overwritten on every frame, so each step relies on the one before it.
 */
package selector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.valnorix.api.ImageLoader2;

/**
 * Create bg like such as bubble to text
 */

public class LineBgEditText extends android.support.v7.widget.AppCompatEditText {
    /**
     * Each array holds eight values for Path.addRoundRect: an x and a y radius for top-left,
     * top-right, bottom-right and bottom-left, in that order.
     */
    private float[] topRadii, bottomRadii;
    private RectF linesRect, lastLineRect, cornerRect;
    private float radius;
    private Path path;
    private Paint bgPaint;
    private boolean showBg;

    public LineBgEditText(@NonNull Context context) {
        this(context, null);
    }

    public LineBgEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public LineBgEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        path = new Path();
        linesRect = new RectF();
        lastLineRect = new RectF();
        cornerRect = new RectF();
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topRadii = new float[8];
        bottomRadii = new float[8];
        radius = ImageLoader2.dpToPx(getContext(), 8);
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showBg && (getText().length() > 0)) {
            int lineCount = getLineCount();

            boolean hasLines = measureLines(lineCount); //计算横线 Measure lines
            computeRadii(lineCount, hasLines);  //计算圆角 Calculate the corner radii
            buildPath(lineCount, hasLines); //创建path Creating paths

            canvas.drawPath(path, bgPaint);
        }

        super.onDraw(canvas);
    }

    private boolean measureLines(int lineCount) {
        linesRect.setEmpty();
        lastLineRect.setEmpty();

        if (lineCount > 0) {
            for (int i = 0; i < lineCount; i++) {
                boolean isLast = i == lineCount - 1;

                if (i == 0) {
                    linesRect.left = getLayout().getLineLeft(0);
                    linesRect.top = getLayout().getLineTop(0);

                    linesRect.right = getPaddingLeft() + getPaddingRight() + getLayout().getLineRight(0);
                    linesRect.bottom = getPaddingTop() + (isLast ? getPaddingBottom() : 0) + getLayout().getLineBottom(0);
                } else if (i < lineCount - 1) {
                    linesRect.bottom += getLayout().getLineBottom(i) - getLayout().getLineTop(i);
                }

                linesRect.right = Math.max(linesRect.right, getPaddingLeft() + getPaddingRight() + getLayout().getLineRight(i));

                if (i == lineCount - 1) {
                    lastLineRect.left = getLayout().getLineLeft(lineCount - 1);
                    lastLineRect.right = getPaddingLeft() + getPaddingRight() + getLayout().getLineRight(lineCount - 1);
                    lastLineRect.top = getPaddingTop() + getLayout().getLineTop(lineCount - 1);
                    lastLineRect.bottom = getHeight();
                }
            }
        }

        // If the last line is within two radii of the block's width there is no room for an inner
        // corner, so the block is stretched to the bottom and drawn alone. With radius 8, a block
        // of 300 and a last line of 290 give 306 >= 300, so one shape is drawn. A last line of 200
        // gives 216, so two shapes are drawn.
        boolean needExtend = lastLineRect.width() + radius * 2 >= linesRect.width();
        if (needExtend) {
            linesRect.bottom = getHeight();
        }

        return needExtend;
    }

    private void computeRadii(int lineCount, boolean hasLines) {
        if (lineCount > 1) {
            if (hasLines) {
                topRadii[1] = topRadii[0] = radius;
                topRadii[3] = topRadii[2] = radius;
                topRadii[5] = topRadii[4] = radius;
                topRadii[7] = topRadii[6] = radius;
            } else {
                // Without extension the block's bottom-left corner stays square so it joins the
                // last line's box, whose top corners are also square. The block's bottom-right
                // corner stays round above the gap.
                topRadii[1] = topRadii[0] = radius;
                topRadii[3] = topRadii[2] = radius;
                topRadii[5] = topRadii[4] = radius;
                topRadii[7] = topRadii[6] = 0;
            }
        } else if (lineCount == 1 && hasLines) {
            topRadii[1] = topRadii[0] = radius;
            topRadii[3] = topRadii[2] = radius;
            topRadii[5] = topRadii[4] = radius;
            topRadii[7] = topRadii[6] = radius;
        }

        bottomRadii[1] = bottomRadii[0] = 0;
        bottomRadii[3] = bottomRadii[2] = 0;
        bottomRadii[5] = bottomRadii[4] = radius;
        bottomRadii[7] = bottomRadii[6] = radius;
    }

    private void buildPath(int lineCount, boolean hasLines) {
        path.reset();

        if (lineCount > 0) {
            if (lineCount > 1 || hasLines) {
                path.addRoundRect(linesRect, topRadii, Path.Direction.CW);
            }

            // In the two-piece case a fillet fills the inner corner where the last line's right
            // edge meets the block's bottom. cornerRect is a square two radii wide with its
            // top-left at that point, and addArc traces its upper-left quarter. The two lines and
            // close then fill the area between that arc and the corner.
            if (!hasLines) {
                path.addRoundRect(lastLineRect, bottomRadii, Path.Direction.CW);

                cornerRect.left = lastLineRect.right;
                cornerRect.top = linesRect.bottom;
                cornerRect.right = cornerRect.left + radius * 2;
                cornerRect.bottom = cornerRect.top + radius * 2;

                path.addArc(cornerRect, 180f, 90f);
                path.lineTo(lastLineRect.right, linesRect.bottom);
                path.lineTo(lastLineRect.right, cornerRect.bottom);
                path.close();
            }
        }
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
    }
}
