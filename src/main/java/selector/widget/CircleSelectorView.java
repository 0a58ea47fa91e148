/*
 * A round swatch view that draws either a solid-color circle or a resource bitmap on a white
 * circle, always finished with a white ring. setColorId and setImageId switch between the two
 * modes: a non-null image selects bitmap mode. onMeasure makes the view square from itemSize
 * unless the parent fixes an exact width. onDraw insets the filled circle by a fixed padding and
 * thickens the ring when the view is selected.
 */
package selector.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.valnorix.api.ImageLoader2;

/**
 * 圆形选择项：纯色或资源图片，选中时加粗描边
 */
public class CircleSelectorView extends View{

    /**
     * circlePaint fills the disc; strokePaint draws the white ring, whose width is set on each
     * draw from the selection state.
     */
    private Paint circlePaint;
    private Paint imagePaint;
    private Paint strokePaint;

    /**
     * A null image means solid-color mode. imageRect is the bitmap source area and destRect the
     * on-screen target, both reused on every draw.
     */
    private Bitmap image;
    private float itemSize;
    private Rect imageRect;
    private Rect destRect;


    public CircleSelectorView(Context context) {
        this(context, null);
    }

    public CircleSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        imageRect = new Rect();
        destRect = new Rect();
    }

    public void setColorId(int colorId) {
        this.image = null;
        circlePaint.setColor(getResources().getColor(colorId));
    }

    public void setImageId(int imageId) {
        // The source rect covers the whole bitmap, so drawBitmap scales all of it into destRect.
        // The circle behind it is painted white.
        this.image = BitmapFactory.decodeResource(getResources(), imageId);
        circlePaint.setColor(Color.WHITE);
        imageRect.left = 0;
        imageRect.top = 0;
        imageRect.right = image.getWidth();
        imageRect.bottom = image.getHeight();
    }

    /**
     * Only onMeasure reads this value, so it takes effect on the next measure pass.
     */
    public void setItemSize(float itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize((int) itemSize, widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    /**
     * EXACTLY returns the spec size, while UNSPECIFIED and AT_MOST keep the default. For example,
     * itemSize 120 under AT_MOST 100 still measures 120.
     */
    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED || specMode == 0) {
            result = defaultSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float padding = ImageLoader2.dp2px(getContext(), 4);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // With width 100, paddingLeft 0 and a 4dp inset of 8px, radius is 50 and the filled
        // circle's radius is 42.
        int radius = getWidth() / 2 - getPaddingLeft();

        if (this.image != null) {
            // 画圆圈和图片
            int size = (int) (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * padding);
            destRect.left = (int) (getPaddingLeft() + padding);
            destRect.top = (int) (getPaddingTop() + padding);
            destRect.right = destRect.left + size;
            destRect.bottom = destRect.top + size;
            canvas.drawCircle(cx, cy, radius - padding, circlePaint);
            canvas.drawBitmap(image, imageRect, destRect, imagePaint);
        } else {
            // 只画圆圈
            canvas.drawCircle(cx, cy, radius - padding, circlePaint);
        }

        // 选中效果
        if (isSelected()) {
            // Selected: an 8px stroke at radius 45 spans 41 to 49. Unselected: a 4px stroke at
            // radius 42 spans 40 to 44, so the outline sits on the disc edge.
            strokePaint.setStrokeWidth(padding);
            canvas.drawCircle(cx, cy, radius - padding / 2 - 1, strokePaint);
        } else {
            strokePaint.setStrokeWidth(padding / 2);
            canvas.drawCircle(cx, cy, radius - padding, strokePaint);
        }
    }
}
