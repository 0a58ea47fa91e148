/*
 * Image span that draws its drawable centred on the midpoint between the font's ascent and descent
 * lines, rather than resting it on the text baseline.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Example: baseline 100, ascent -30, descent 10 give a midpoint of (110+70)/2 = 90. A
        // drawable whose bounds bottom is 40 is moved up to 70, so it spans 70 to 110.
        int transY = (((y + fontMetricsInt.descent) + (y + fontMetricsInt.ascent)) / 2) - drawable.getBounds().bottom / 2;

        // The canvas is saved and restored so the translation does not affect text drawn after the
        // span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
