/*
 * A text view that draws its glyphs with fill plus a stroke of configurable width, which makes
 * them look bolder. It also runs any non-empty text through SpanStyler.addEmojiSpansInRange, sized
 * to the view's text size, before displaying it.
 */
package app.common.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.valnorix.api.SpanStyler;

import com.common.sns.R;

public class TipTextView extends AppCompatTextView {
    /**
     * The default stroke width in pixels, used unless the three-argument constructor reads a value
     * from attributes or setStrokeWidth is called.
     */
    private float strokeWidth = 0.7f;

    public TipTextView(Context context) {
        super(context);
    }

    public TipTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TipTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The strokeWidth attribute is read from the MediumBold_TextView styleable, falling back
        // to 0.7. The TypedArray is recycled once the value has been read.
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MediumBold_TextView, defStyle, 0);
        strokeWidth = array.getFloat(R.styleable.MediumBold_TextView_strokeWidth, strokeWidth);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke width and style are applied to the shared paint on every draw, right before
        // super.onDraw. A value set through setStrokeWidth therefore takes effect on the next
        // draw.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text goes to super unchanged. Other text is copied into a
        // SpannableStringBuilder so spans can be added, and the current text size is passed to the
        // styler as an int.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            SpanStyler.addEmojiSpansInRange(getContext(), builder, (int) getTextSize(), 1, (int) getTextSize(), 0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
