/*
 * Freehand drawing layer over the zoomable image. ACTION_DOWN starts a Stroke with the current
 * brush, a width reduced when zoomed in, and a copy of the inverse of the current view matrix.
 * Moves extend its path, which is kept in screen coordinates. At draw time each path is mapped by
 * its own inverse and then by the current matrix, so earlier strokes follow the image through
 * later zoom and pan. undo drops the most recent stroke.
 */
package selector.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import cn.valnorix.api.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import net.arvin.selector.R;

/**
 * Scribble style overlay drawer
 */

public class ScribbleDrawer extends OverlayDrawer {
    private List<Stroke> strokes = new ArrayList<>();
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Stroke currentStroke;
    private int brushColor;
    private int brushType;

    private float baseStrokeWidth;
    private float lastX, lastY;
    private Shader patternShader, blurShader;
    private int patternWidth;
    private Matrix strokeMatrix, inverseMatrix;

    public ScribbleDrawer(ZoomImageView zoomImageView) {
        super(zoomImageView);

        baseStrokeWidth = ImageLoader2.dpToPx(zoomImageView.getContext(), 6);
        strokePaint.setStrokeWidth(baseStrokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        strokeMatrix = new Matrix();
        inverseMatrix = new Matrix();

        Bitmap patternBitmap = BitmapFactory.decodeResource(zoomImageView.getResources(), R.drawable.ps_img_msc_bg);
        Bitmap blurBitmap = BitmapFactory.decodeResource(zoomImageView.getResources(), R.drawable.ps_img_blur_bg);

        patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        blurShader = new BitmapShader(blurBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        patternWidth = patternBitmap.getWidth();
    }

    public void setBrush(int color, int type) {
        this.brushColor = color;
        this.brushType = type;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float scale = view.getAttacher().getScale();
                float strokeWidth;
                // When zoomed in, the width is divided by the scale: at scale 2 it is half of
                // baseStrokeWidth, and at scale 1 or below it stays unchanged.
                if (scale > 1f) {
                    strokeWidth = baseStrokeWidth / scale;
                } else {
                    strokeWidth = baseStrokeWidth;
                }
                if (matrix == null) {
                    updateMatrix();
                }
                // If matrix cannot be inverted, Matrix.invert leaves inverseMatrix with its
                // previous contents (identity before any stroke), and the new stroke copies those.
                matrix.invert(inverseMatrix);
                // each stroke keeps its own copy of the inverse matrix at the time it was drawn
                currentStroke = new Stroke(brushColor, brushType, strokeWidth, new Matrix(inverseMatrix));
                strokes.add(currentStroke);
                lastX = event.getX();
                lastY = event.getY();
                currentStroke.path.moveTo(event.getX(), event.getY());
                invalidateView();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Each move curves to the midpoint of the previous and current touch, using the
                // previous touch as the control point, which smooths the line. From (0,0) to
                // (10,4) the path ends at (5,2).
                currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                invalidateView();
                break;
        }

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Stroke s : strokes) {
            canvas.save();

            strokeMatrix.reset();
            strokeMatrix.set(s.matrix);
            // postConcat applies the stroke's stored inverse first and the current matrix second,
            // mapping screen points from draw time to where that image spot is now. setMatrix
            // replaces the canvas matrix rather than adding to it, and save/restore undoes it for
            // each stroke.
            strokeMatrix.postConcat(matrix);

            canvas.setMatrix(strokeMatrix);

            strokePaint.setStrokeWidth(s.width);

            strokePaint.setShader(null);  //注意，本句必不可少，否则无论怎么设置setColor(Color c)，看到的颜色都是和当前shader相关的颜色（具体可尝试删除本句查看状况）
            // Type 0 draws value as a color. Any other type uses a shader: the pattern one for
            // value -2 and the blur one otherwise, with the pattern bitmap's width replacing the
            // stroke's own width.
            if (s.type == 0) { //color
                strokePaint.setColor(s.value);
            } else { //shader
                if (s.value == -2) {
                    strokePaint.setStrokeWidth(patternWidth);
                    strokePaint.setShader(patternShader);
                } else {
                    strokePaint.setStrokeWidth(patternWidth);
                    strokePaint.setShader(blurShader);
                }
            }

            canvas.drawPath(s.path, strokePaint);
            canvas.restore();
        }
    }

    public void undo() {
        // An empty list makes undo a no-op.
        if (strokes.size() > 0) {
            strokes.remove(strokes.size() - 1);
            invalidateView();
        }
    }

    /**
     * One recorded line: path holds screen points from when it was drawn, and matrix holds the
     * inverse view matrix from that moment.
     */
    public static class Stroke {
        public Path path;
        public float width;
        public int value; //画笔颜色或者图片
        public int type; //画笔类型
        public Matrix matrix;

        public Stroke(int value, int type, float width, Matrix matrix) {
            this.value = value;
            this.type = type;
            this.width = width;
            this.matrix = matrix;

            path = new Path();
        }
    }
}
