/*
 * Draws a fixed curved path and, on each click, moves a bitmap along it from start to end.
 * onSizeChanged derives the start, control and end points from the view size and registers the
 * click listener. onClick builds a ValueAnimator whose PointF values come from BezierEvaluator,
 * seeded with the control point, and copies each value into pointX/pointY. onDraw rebuilds the
 * quadratic path and centers the bitmap on the current point. These coordinate fields are shared
 * by all three methods, so clicks only animate meaningfully after the first size pass has run.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valnorix.app.R;
import com.valnorix.app.utils.BezierEvaluator;

public class CoinPathView extends View implements View.OnClickListener {
    Paint linePaint;

    Paint pointPaint;

    private float endY;

    ValueAnimator animator;


    private float pointX, pointY;

    private float startX, startY;

    private float endX;

    private float controlX;
    private float controlY;

    private Bitmap bitmap;

    private int bitmapWidth;

    private int bitmapHeight;

    private Path path;

    public CoinPathView(Context context) {
        this(context, null);
    }

    public CoinPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendCoinPathBezierView);
        // The image resource id is read from the first attribute of the styleable, with 0 as the
        // default when the attribute is absent.
        int animatorResourceId = array.getResourceId(0, 0);
        array.recycle();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GREEN);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStrokeWidth(6);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.BLUE);
        bitmap = BitmapFactory.decodeResource(getResources(), animatorResourceId);
        // When decoding gives no bitmap, both sizes stay 0: the end point then lands on the view's
        // bottom-right corner, and onDraw skips drawing the image.
        bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
        bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The points come from integer division on the view size. For example, w=800, h=1000 and a
        // 100x60 bitmap give start (200,200), control (450,220) and end (750,970). The end point
        // is pulled in by half the bitmap so that the centered image stays inside the view.
        startX = w / 4;
        startY = h / 5;
        endX = w - bitmapWidth / 2;
        endY = h - bitmapHeight / 2;
        controlX = w / 2 + 50;
        controlY = h / 5 + 20;
        pointX = startX;
        pointY = startY;
        // The click listener is registered only here, so taps do nothing until the points above
        // exist.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new animator is built on every click from the current points, so a later size change
        // is picked up by the next click. The run lasts 1000 ms with an accelerate-decelerate
        // curve.
        animator = ValueAnimator.ofObject(new BezierEvaluator(new PointF(controlX, controlY)), new PointF(startX, startY), new PointF(endX, endY));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because the animator was created with PointF start and end
                // values. invalidate() schedules onDraw with the new position.
                PointF pointF = (PointF) animation.getAnimatedValue();
                pointX = pointF.x;
                pointY = pointF.y;
                invalidate();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset before each draw so that segments don't pile up across frames.
        path.reset();
        path.moveTo(startX, startY);
        path.quadTo(controlX, controlY, endX, endY);
        canvas.drawPath(path, linePaint);
        if (bitmap != null) {
            // Subtracting half the bitmap size centers the image on the animated point.
            canvas.drawBitmap(bitmap, pointX - bitmapWidth / 2,
                    pointY - bitmapHeight / 2, pointPaint);
        }
    }
}
