/*
 * Draws a drawable resource inline in text at a fixed height, with its width scaled to keep the
 * aspect ratio and its position centered vertically in a container of the given height. The
 * drawable is loaded lazily on the first getDrawable call, and its bounds are set at that point.
 * getSize and draw both reach it through getCachedDrawable. When loading fails, they give zero
 * width or skip drawing.
 */
package cn.valnorix.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class EmojiSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resId;
    private final int size;
    private final int containerHeight;

    /**
     * Strong reference to the loaded drawable. It stays null after a failed load, so the next
     * getDrawable call tries again.
     */
    private Drawable drawable;

    private WeakReference<Drawable> drawableRef;
    private int drawWidth;
    private int drawHeight;
    private int verticalPadding;

    /**
     * @param context Context to load the drawable
     * @param resId   Resource id of drawable
     * @param size    Height (in pixels) of emoji, width follows the drawable's aspect ratio
     * @param align   Vertical alignment of emoji, must be one of
     *                {@link DynamicDrawableSpan#ALIGN_BOTTOM}
     *                or {@link DynamicDrawableSpan#ALIGN_BASELINE}
     * @param containerHeight Height of container, use same unit as emojiSize
     */
    public EmojiSpan(Context context, int resId, int size, int align, int containerHeight) {
        super(align);

        this.context = context;
        this.resId = resId;
        this.size = size;
        this.drawHeight = size;
        this.drawWidth = size;
        this.containerHeight = containerHeight;
    }

    @Override
    public Drawable getDrawable() {
    	
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                drawHeight = size;
                // The width follows the aspect ratio in integer math: size 48 with a 72 by 64
                // drawable gives 48 * 72 / 64 = 54.
                drawWidth = drawHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // Centers the image in the container: a container of 60 and a size of 48 give 6,
                // so the bounds run from 6 to 54.
                verticalPadding = (containerHeight - drawHeight) / 2;
                drawable.setBounds(0, verticalPadding, drawWidth, verticalPadding + drawHeight);
            } catch (Exception e) {
                drawable = null;
            }
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // With no drawable the span takes no width, so the base class never measures a null
        // drawable.
        if (getCachedDrawable() == null) {
            return 0;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = getCachedDrawable();
        if (drawable == null) {
            return;
        }
        canvas.save();

        int transY = bottom - drawable.getBounds().bottom;
        // Baseline mode centers the bounds in the line and subtracts the padding that setBounds
        // already added: top 0, bottom 60 and bounds 6 to 54 give 0 + 30 - 24 - 6 = 0.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = top + (bottom - top) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2 - verticalPadding;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);

        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
