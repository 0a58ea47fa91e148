/*
 * Infers soft keyboard state from changes in this layout's bottom edge across layout passes. The
 * first layout records the baseline bottom and reports -1. Later passes raise the baseline to the
 * largest bottom seen. A bottom below the baseline reports -3, and a return to the baseline after
 * that reports -2.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valnorix.app.utils.LogUtils;

/**
 * 根据布局高度的变化判断软键盘的弹出和收起
 */
public class KeyboardAwareLayout extends LinearLayout {
    private boolean initialized;
    /**
     * Ensures -2 fires only after a -3 has been reported.
     */
    private boolean keyboardVisible;
    /**
     * Largest bottom seen so far. It is never lowered, so any shrink counts as keyboard shown.
     */
    private int baseHeight;

    private OnKeyboardStateListener stateListener;
    private static final String TAG = "NT";

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }
    public KeyboardAwareLayout(Context context) {
        super(context);
    }

    public KeyboardAwareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(OnKeyboardStateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //处理baseHeight
        if (!initialized) {
            initialized = true;
            baseHeight = bottom;
            if (stateListener != null) {
                stateListener.onKeyboardStateChanged(-1);
            }
        } else {
            //取出现过的最大高度作为基准
            baseHeight = baseHeight < bottom ? bottom : baseHeight;
        }

        //处理键盘弹出
        if (initialized && baseHeight > bottom) {
            keyboardVisible = true;

            if (stateListener != null) {
                stateListener.onKeyboardStateChanged(-3);
            }

            LogUtils.log(TAG, "show keyboard.......");
        }

        //处理键盘收起
        if (initialized && keyboardVisible && baseHeight == bottom) {
            keyboardVisible = false;

            if (stateListener != null) {
                stateListener.onKeyboardStateChanged(-2);
            }

            LogUtils.log(TAG, "hide keyboard.......");
        }
    }
}
