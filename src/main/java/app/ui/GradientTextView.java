/*
 * Draws its text with a horizontal four-colour gradient and skips the normal TextView text
 * drawing. Each onDraw rebuilds the gradient across the measured width, sets it on the view's own
 * Paint, and draws the whole string centred using its measured text bounds.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradientTextView extends AppCompatTextView {

    private LinearGradient gradient;
    private Paint paint;
    private int textWidth = 0;
    private Rect textBounds = new Rect();

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient spans the whole view width, not the text width. For example, in a 200px
        // view the colours run from x=0 to x=200, and REPEAT tiles them beyond that.
        textWidth = getMeasuredWidth();
        paint = getPaint();
        String s = getText().toString();
        paint.getTextBounds(s, 0, s.length(), textBounds);
        // 渐变色
        gradient = new LinearGradient(0, 0, textWidth, 0,
                new int[]{
                        0xffe44291,// 红
                        0xffbc56a5,// 紫
                        0xff6780cf,// 蓝
                        0xff3698e7// 青
                }, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // 居中绘制文字
        canvas.drawText(s, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
