/*
 * Draws a circular progress indicator: a filled background disc, a progress arc starting at the
 * top, a dot computed from the same sweep angle, and optional centred text. setProgress turns a
 * value into sweepAngle, and setText and setBold change the text, all taking effect the next time
 * onDraw runs. One Paint is reused for every step, so each step sets the colour, style and stroke
 * it needs before drawing.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valnorix.ijo.R;

public class CircleProgressView extends View {
    private Context context;
    private Paint paint;

    /**
     * 画笔宽度
     */
    private int strokeWidth;
    /**
     * 外圆半径
     */
    private int radius;
    /**
     * 小圆点半径
     */
    private int dotRadius;
    /**
     * 扫过角度
     */
    private float sweepAngle;
    /**
     * 背景颜色
     */
    private int backgroundColor;
    /**
     * 前景颜色
     */
    private int progressColor;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 是否加粗
     */
    private boolean bold;
    /**
     * 最大进度值，默认100
     */
    private static float maxProgress = 100;
    /**
     * 当前进度值
     */
    private float progress = 0;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * Drawn centred on the circle; its character count also decides the text size in onDraw.
     */
    private String text;

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 获取自定义属性
     *
     * @param attrs
     */
    public void initAttributes(AttributeSet attrs) {
        // Attributes are read by index in the CircleProgressBar styleable, so the index order
        // there must match these reads.
        paint = new Paint();
        //获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        //背景颜色
        backgroundColor = array.getColor(0, getResources().getColor(R.color.color_ffffff));
        //前景颜色
        progressColor = array.getColor(3, getResources().getColor(R.color.color_05A7FF));
        //是否加粗
        bold = array.getBoolean(4, false);
        //文字颜色
        textColor = array.getColor(5, getResources().getColor(R.color.color_05A7FF));
        //画笔宽度
        strokeWidth = array.getDimensionPixelOffset(1, 4);
        //小圆点半径，读取与strokeWidth相同的属性
        dotRadius = array.getDimensionPixelOffset(1, 5);

        // Recycled only after every value is copied into fields.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, for both x and y of the centre, so the circle fits a view as
        // tall as it is wide. Example: width 200, stroke 4, dot 5 gives radius 100 - 2 - 2 = 96
        // (integer division).
        int center = getWidth() / 2;

        //外圆半径
        radius = center - strokeWidth / 2 - dotRadius / 2;

        //设置背景,既外圆
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(strokeWidth);
        // FILL makes the background a solid disc; the stroke width set just above is what the
        // following arc uses.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);

        //设置弧形
        paint.setColor(progressColor);
        // STROKE so the arc is a ring segment of strokeWidth, drawn clockwise from the top for
        // sweepAngle degrees.
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        //中心定位,-90表示起点在圆的最上端
        canvas.drawArc(rectF, -90, sweepAngle, false, paint);

        //画一个小圆点
        drawDot(canvas);

        canvas.save();
        // 将坐标系移到圆心位置
        canvas.translate(center, center);
        // The origin is now the centre, so the text is drawn at -offset/2 to centre it
        // horizontally, with the baseline half a text size below the centre.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        // 是否加粗
        if (bold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // 如果text不为空，绘制文字
        if (!TextUtils.isEmpty(text)) {
            //字体，默认正方形，竖直方向、水平方向都居中
            float singleText = radius / (float) text.length();
            // Size is radius divided by character count; for radius 96 and "50%" this is 32px, so
            // longer text shrinks.
            textSize = singleText;
            paint.setTextSize(textSize);
            float offset = paint.measureText(text);
            canvas.drawText(text, -offset / 2, textSize / 2, paint);
        }
    }

    /**
     * 画跟随进度的小圆点
     *
     * @param canvas
     */
    private void drawDot(Canvas canvas) {
        //画小圆点
        paint.setStyle(Paint.Style.FILL);
        // Converts degrees to radians; 90 degrees gives pi/2.
        float translateAngle = (float) (sweepAngle * 2.0f * Math.PI / 360);
        // Places the dot on a circle of `radius` centred at (radius + dotRadius, radius +
        // dotRadius), clockwise from the top like the arc: sweep 0 puts it at the top, sweep 90 at
        // the right-hand edge.
        float dotX = (float) (radius + dotRadius + radius * Math.sin(translateAngle));
        float dotY = (float) (radius + dotRadius - radius * Math.cos(translateAngle));
        canvas.drawCircle(dotX, dotY, dotRadius, paint);
    }


    /**
     * 设置当前值
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Values above the maximum clamp to a full circle; lower values, including negatives,
        // scale linearly, e.g. 25 of 100 gives 90 degrees.
        if (progress > maxProgress) {
            this.progress = maxProgress;
            sweepAngle = 360;
        } else {
            this.progress = progress;
            //扫过角度
            sweepAngle =  progress * 360f / maxProgress;
        }
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
