/*
 * A text view that draws its glyphs with both fill and an outline of adjustable width, so the text
 * looks thicker. Before display, non-empty text is passed through SpanStyler.addEmojiSpansInRange,
 * sized to the current text size.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.valnorix.api.SpanStyler;

import com.valnorix.ijo.R;

public class MediumBoldTextView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Outline width, 0.7 by default, replaced by index 0 of the MediumBold_TextView styleable when
     * that is set. The context-only constructor keeps the default.
     */
    private float strokeWidth = 0.7f; // 设置默认描边宽度

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumBold_TextView);
        strokeWidth = typedArray.getFloat(0, strokeWidth);
        typedArray.recycle();
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumBold_TextView, defStyleAttr, 0);
        strokeWidth = typedArray.getFloat(0, strokeWidth);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The width and style are put on the paint just before each draw. A later setStrokeWidth
        // shows at the next redraw and does not request one itself.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            // Spans are added to a copy of the text. Null or empty text goes to the superclass
            // unchanged.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            SpanStyler.addEmojiSpansInRange(getContext(), spannableStringBuilder, (int) getTextSize(), 1,
                    (int) getTextSize(), 0, -1, false);
            super.setText(spannableStringBuilder, type);
        } else {
            super.setText(text, type);
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
