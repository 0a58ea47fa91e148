/*
 * A two-thumb horizontal slider that maps pixel positions on a track onto the value range 18 to 35
 * and reports the chosen range as whole-number strings. The constructors place the track using the
 * left padding and a provisional width, then initViews loads the thumb image and puts the thumbs
 * at the two track ends. onSizeChanged rescales the track to the real view width and keeps each
 * thumb at the same relative position. onTouchEvent moves a thumb by tap or drag, and each move
 * calls notifyRangeChanged to convert both thumb positions into values for the listener. It then
 * posts a redraw, and onDraw paints the outer segments, the thicker selected segment between the
 * thumbs, and both thumbs.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

public class RangeSeekBar extends View {
    /** 默认下限值 **/
    private float defaultLowerValue = 5.0f;
    /** 默认上限值 **/
    private float defaultUpperValue = 25.0f;

    /** 非选中状态下颜色 **/
    private int textColorNormal = -14386505;
    /** 选中状态时颜色 **/
    private int textColorSelected = -8947849;
    /** 轨道颜色 **/
    private int lineColor = -14386505;
    /** 轨道位置距离(绘制标签位置使用) **/
    private int labelOffset = 10;
    /** 最大值 **/
    private float maxValue;
    /** 最小值 **/
    private float minValue;

    /** 可拖动小球 **/
    private Bitmap thumbBitmap;
    /** 尺寸大小控制Bitmap **/
    private Bitmap sizeBitmap;
    /** 小球的宽度 **/
    private int thumbWidth;
    /** 小球的高度 **/
    private int thumbHeight;

    /** 左边滑块是否正在拖动 **/
    private boolean leftThumbPressed = false;
    /** 右边滑块是否正在拖动 **/
    private boolean rightThumbPressed = false;
    /** 左边滑块X坐标 **/
    private int leftThumbX;
    /**
     * X coordinate of the right thumb's centre; starts at trackEndX and is only moved by touch or
     * by rescaling in onSizeChanged.
     */
    private int rightThumbX;
    /** 轨道Y坐标 **/
    private int trackY;
    /** 标签Y坐标 **/
    private int labelY;
    /** 控件左侧开始位置 **/
    private int trackStartX;
    /** 控件右侧结束位置 **/
    private int trackEndX;
    /** 控件内容左侧内边距 **/
    private int paddingLeft = 50;
    /** 控件内容右侧内边距 **/
    private int paddingRight = 50;
    /** 控件内容垂直方向内边距 **/
    private int paddingVertical = 50;
    /** 控件内容底部内边距 **/
    private int paddingBottom = 10;

    /**
     * Track length in pixels. 800 is provisional until onSizeChanged sets it to the view width
     * minus both side paddings. positionToValue divides by it, so a view exactly 100 px wide gives
     * a zero width and non-finite values.
     */
    private int trackWidth = 800;

    /** 当前最小值 **/
    private float selectedMinValue;
    /** 当前最大值 **/
    private float selectedMaxValue;

    /**
     * Optional; notifyRangeChanged checks it for null, so with no listener set, moves only update
     * the selected values.
     */
    private OnRangeChangedListener rangeListener;

    /**
     * trackStartX and trackEndX must be set before initViews runs, because initViews places the
     * thumbs at those two coordinates.
     */
    public RangeSeekBar(Context context) {
        super(context);
        trackStartX = paddingLeft;
        trackEndX = trackWidth + trackStartX;
        minValue = 18.0f;
        maxValue = 35.0f;
        selectedMinValue = minValue;
        selectedMaxValue = maxValue;
        initViews();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackStartX = paddingLeft;
        trackEndX = trackWidth + trackStartX;
        minValue = 18.0f;
        maxValue = 35.0f;
        selectedMinValue = minValue;
        selectedMaxValue = maxValue;
        initViews();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackStartX = paddingLeft;
        trackEndX = trackWidth + trackStartX;
        minValue = 18.0f;
        maxValue = 35.0f;
        selectedMinValue = minValue;
        selectedMaxValue = maxValue;
        initViews();
    }

    /**
     * Thumb size is read from sizeBitmap, which is decoded from the same drawable as thumbBitmap.
     * Before layout getHeight() returns 0, so trackY here is provisional; onDraw recomputes it on
     * every pass.
     */
    private void initViews() {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_moyue_age_select);
        sizeBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_moyue_age_select);
        thumbWidth = sizeBitmap.getWidth();
        thumbHeight = sizeBitmap.getHeight();
        leftThumbX = trackStartX;
        rightThumbX = trackEndX;

        trackY = getHeight() - paddingBottom - thumbBitmap.getHeight() / 2;
        labelY = trackY + thumbBitmap.getHeight() / 2 + 10;
    }

    /**
     * AT_MOST asks for both paddings plus two thumb widths, capped at the offered size. For a 40
     * px thumb that is 50 + 50 + 80 = 180. EXACTLY keeps the given size, and UNSPECIFIED takes the
     * content width uncapped.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                width = paddingLeft + paddingRight + 2 * thumbWidth;
                width = Math.min(width, MeasureSpec.getSize(measureSpec));
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                width = paddingLeft + paddingRight + 2 * thumbWidth;
                break;
        }
        return width;
    }

    /**
     * Same scheme as measureWidth, using vertical padding plus one thumb height. For a 40 px thumb
     * the wanted height is 50 + 40 = 90.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                height = paddingVertical + thumbHeight;
                height = Math.min(height, MeasureSpec.getSize(measureSpec));
                break;
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(measureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = paddingVertical + thumbHeight;
                break;
        }
        return height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both ratios are taken against the old width before trackWidth changes. For example, a
        // left thumb at 450 on an 800 px track gives 0.5. At a new width of 600, trackWidth
        // becomes 500 and the thumb moves to 50 + 250 = 300.
        float leftRatio = (leftThumbX - trackStartX) / (float) trackWidth;
        float rightRatio = (rightThumbX - trackStartX) / (float) trackWidth;
        trackWidth = w - paddingLeft - paddingRight;
        trackEndX = trackWidth + trackStartX;
        leftThumbX = trackStartX + (int) (leftRatio * trackWidth);
        rightThumbX = trackStartX + (int) (rightRatio * trackWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed here because the view height is only known after layout. trackY sits half a
        // thumb above the bottom padding. For example, with height 90 and a 40 px thumb, 90 - 10 -
        // 20 = 60.
        thumbWidth = sizeBitmap.getWidth();
        thumbHeight = sizeBitmap.getHeight();
        trackY = getHeight() - paddingBottom - thumbBitmap.getHeight() / 2;
        labelY = trackY - thumbHeight / 2 - labelOffset;

        // A fresh Paint on every draw. Stroke widths are given in dp and converted to pixels, and
        // round caps make the segment ends rounded.
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getContext().getResources().getColor(R.color.color_EBEBEB));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.getInstance().dp2px(getContext(),6.0f));

        // 绘制未选中区域
        canvas.drawLine(trackStartX, trackY, leftThumbX, trackY, paint);
        canvas.drawLine(rightThumbX, trackY, trackEndX, trackY, paint);

        // 绘制选中区域
        paint.setAntiAlias(true);
        // The selected segment is drawn after the outer ones with a 12dp stroke, twice their 6dp,
        // so it covers their rounded ends at the thumbs.
        paint.setColor(getContext().getResources().getColor(R.color.colco_A82EFF));
        paint.setStrokeWidth(DensityUtils.getInstance().dp2px(getContext(),12.0f));
        canvas.drawLine(leftThumbX, trackY, rightThumbX, trackY, paint);

        // 绘制左侧拇指
        Paint paint1 = new Paint();
        // The thumb bitmap is offset by half its size so it is centred on (thumb X, trackY). Both
        // thumbs are drawn last so they sit above the track.
        canvas.drawBitmap(thumbBitmap, leftThumbX-thumbWidth/2 , trackY-thumbHeight/2, paint1);

        // 绘制右侧拇指
        canvas.drawBitmap(thumbBitmap, rightThumbX-thumbWidth/2 , trackY-thumbHeight/2, paint1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        int action = event.getAction();
        float touchX = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A down touch more than two thumb heights above or below the track returns false,
                // so the view does not receive the rest of that gesture.
                if (Math.abs(event.getY() - trackY) > thumbHeight * 2) { // 允许点击范围
                    return false;
                }

                // Each hit zone spans two thumb widths on either side of the thumb. When the
                // thumbs are close, both flags can be set, and a drag then moves whichever thumb
                // passes its own bounds check.
                if (Math.abs(touchX - leftThumbX) < thumbWidth * 2) { // 识别区域稍微扩大
                    leftThumbPressed = true;
                }
                if (Math.abs(touchX - rightThumbX) < thumbWidth * 2) { // 识别区域稍微扩大
                    rightThumbPressed = true;
                }

                // 点击位置更新 Thumb 位置
                if (touchX >= trackStartX && touchX <= leftThumbX - thumbWidth / 2) {
                    // Reached only when the tap lands on the track left of the left thumb's left
                    // edge; the thumb jumps to the tap. A tap between the thumbs moves neither
                    // thumb.
                    leftThumbX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                if (touchX <= trackEndX && touchX >= rightThumbX + thumbWidth / 2) {
                    rightThumbX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The left thumb must stay at least one thumb width left of the right thumb, and
                // the right thumb at least one width right of the left. A move outside these
                // bounds is ignored, not clamped, so a fast drag can leave a thumb short of its
                // limit.
                if (leftThumbPressed && touchX >= trackStartX && touchX < rightThumbX - thumbWidth) {
                    leftThumbX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                if (rightThumbPressed && touchX > leftThumbX + thumbWidth && touchX < trackEndX) {
                    rightThumbX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both flags are cleared so that the next gesture has to hit a thumb again before
                // dragging it.
                leftThumbPressed = false;
                rightThumbPressed = false;
                break;
        }
        // Every delivered event reports consumed, including actions not handled above.
        return true;
    }

    /**
     * Linear map from pixels to values. For example, with trackStartX 50, trackWidth 800 and range
     * 18 to 35, posX 450 gives 400 * 17 / 800 + 18 = 26.5.
     */
    private float positionToValue(float posX) {
        return (posX - trackStartX) * (maxValue - minValue) / trackWidth + minValue;
    }

    private void notifyRangeChanged() {
        selectedMinValue = positionToValue(leftThumbX);
        selectedMaxValue = positionToValue(rightThumbX);

        if (rangeListener != null) {
            // "%.0f" rounds to a whole number, so 26.5 is reported as "27".
            rangeListener.onRangeChanged(String.format("%.0f", selectedMinValue), String.format("%.0f", selectedMaxValue));
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        rangeListener = listener;
    }

    /**
     * Receives the lower and upper bounds as rounded strings, not floats.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(String minValue, String maxValue);
    }
}
