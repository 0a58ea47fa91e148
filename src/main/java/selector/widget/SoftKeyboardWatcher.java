/*
 * Reports soft keyboard height changes by watching layouts of the given view. On each global
 * layout it reads the activity window's visible frame and takes the first bottom seen as the full
 * height. Full height minus the current bottom is treated as the keyboard height. Only a change
 * from the previous value is reported: as shown when positive and as hidden otherwise. release
 * removes the layout callback and drops the activity and listener.
 */
package selector.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听器
 */

public class SoftKeyboardWatcher {
    private int lastKeyboardHeight;
    private int keyboardHeight;
    private int fullHeight;
    private OnKeyboardListener listener;
    private Activity activity;
    private View watchedView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardWatcher(Activity activity, OnKeyboardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void watch(View decorView) {
        watchedView = decorView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // After release this returns at once.
                if (activity == null) return;
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // The baseline is captured once, on the first layout or after a reset, and assumes
                // the keyboard is closed then. Example: a baseline of 1920 and a bottom of 1100
                // give a height of 820.
                if (fullHeight == 0) fullHeight = r.bottom;

                keyboardHeight = fullHeight - r.bottom;

                if (lastKeyboardHeight != -1 && keyboardHeight != lastKeyboardHeight) {
                    if (keyboardHeight > 0) {  //说明键盘显示了 Indicates that the keyboard is displayed
                        if (listener != null) listener.onKeyboardShown(keyboardHeight);
                    } else {  //说明键盘隐藏了 Indicates that the keyboard is hidden
                        // A negative height means the visible frame grew past the baseline. Both
                        // values reset so the next layout takes a new baseline, and this is
                        // reported as hidden.
                        if (keyboardHeight < 0) {
                            keyboardHeight = 0;
                            fullHeight = 0;
                        }
                        if (listener != null) listener.onKeyboardHidden();
                    }
                }
                lastKeyboardHeight = keyboardHeight;
            }
        });
    }

    /**
     * After release, the layout callback is removed and no listener is called.
     */
    public void release() {
        if (watchedView != null && layoutListener != null) {
            watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        watchedView = null;
        layoutListener = null;
        activity = null;
        listener = null;
    }

    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
