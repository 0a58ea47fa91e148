/*
 * EditText that reports each pre-IME key event to a listener. A back-key release reports false and
 * every other event reports true. It returns false in both cases, so the event still reaches the
 * input method.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.valnorix.app.utils.LogUtils;

public class KeyboardEditText extends AppCompatEditText {
    /**
     * It is called without a null check, so it must be set before key events arrive.
     */
    OnKeyBoardHideListener hideListener;

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back counts here. The back press, and any other key, falls through
        // to the true report.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            hideListener.onVisibilityChanged(false);
            LogUtils.log("davi", "false");
            return false;
        }
        hideListener.onVisibilityChanged(true);
        LogUtils.log("davi", "true");
        return false;
    }


    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        hideListener = onKeyBoardHideListener;
    }

    //软键盘显示状态回调
    public interface OnKeyBoardHideListener {
        void onVisibilityChanged(boolean type);
    }
}
