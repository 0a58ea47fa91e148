/*
 * An input field with a clear icon in its right drawable slot. The icon shows only while the field
 * has focus and holds text. A tap released over that slot empties the field. setupClearIcon picks
 * the icon once, the focus and text callbacks toggle it through setClearIconVisible, and
 * onTouchEvent checks the same slot to detect a tap on it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

/**
 * 自定义EditText，带清除文字功能
 */
@SuppressLint("ClickableViewAccessibility")
public class ClearEditText extends AppCompatEditText {

    private Context context;
    /**
     * The drawable put into and taken out of the right slot; setCompoundDrawables draws it with
     * the bounds it already has.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        this.context = context;
        setupClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupClearIcon();
    }

    /**
     * 初始化清除图标
     */
    private void setupClearIcon() {
        // 获取EditText的DrawableRight是否有设置,有，DrawableRight = getCompoundDrawables()[2];
        Drawable drawableRight = getCompoundDrawables()[2];
        // A right drawable given in the layout is reused as the clear icon; only when none is set
        // is the default loaded and given 16dp square bounds, which setCompoundDrawables needs
        // before it can draw it.
        clearIcon = drawableRight;
        if (drawableRight == null) {
            clearIcon = ContextCompat.getDrawable(context, R.mipmap.edit_clear);
            clearIcon.setBounds(0, 0, DensityUtils.getInstance().dp2px(context, 16.0F), DensityUtils.getInstance().dp2px(context, 16.0F));
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus with text shows the icon; losing focus always hides it, even when text
        // remains.
        if (focused && !TextUtils.isEmpty(getText())) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A text change shows the icon only while focused, so setting text on an unfocused field
        // leaves it hidden.
        if (isFocused()) {
            if (!TextUtils.isEmpty(text)) {
                setClearIconVisible(true);
            } else {
                setClearIconVisible(false);
            }
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables()[2]返回长度为4的数组，分别代表左上右下的图表。假如有图标就获取，没图标就返回null;
        Drawable drawableRight = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawableRight != null) {
                // 判断是否手指点中了clear图标
                boolean isiClearTouched = event.getX() > getWidth() - getTotalPaddingRight() &&
                        event.getX() < (getWidth() - getPaddingRight());
                // The hit zone is the horizontal band between the text area's right edge and the
                // right padding; height is not checked. Example: width 300, total right padding
                // 40, right padding 8 means x between 260 and 292 clears the text.
                if (isiClearTouched) {
                    // 清空输入框
                    setText("");
                }
            }
        }
        // The event is still passed on after clearing, so normal cursor and focus handling also
        // runs.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    private void setClearIconVisible(boolean visible) {
        // getCompoundDrawables()得到一个长度为4的Drawable数组，分别表示Drawable图片左上右下的位置，可能为null。
        if (visible) {
            // The left, top and bottom drawables are read back and kept, so only the right slot
            // changes.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null,
                    getCompoundDrawables()[3]);
        }
    }
}
