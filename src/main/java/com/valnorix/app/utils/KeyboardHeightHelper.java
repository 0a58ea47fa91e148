/*
 * Detects the soft keyboard appearing and disappearing by measuring the window's visible display
 * frame after each global layout of the decor view. The first layout only records the baseline
 * height. After that, a drop of more than 200 pixels is reported as shown and a rise of more than
 * 200 as hidden, each with the size of the change, and the new height becomes the baseline. attach
 * builds the helper, whose constructor registers the layout listener, then sets the listener that
 * receives the callbacks.
 */
package com.valnorix.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightHelper {
    private View decorView;
    int previousHeight;
    private KeyboardHeightListener listener;

    public KeyboardHeightHelper(Activity activity){
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                // Zero means no layout has been measured yet.
                if (previousHeight==0){
                    previousHeight = displayHeight;
                    return;
                }
                if (previousHeight==displayHeight){
                    return;
                }
                // Changes of 200 pixels or less leave previousHeight untouched. Small adjustments
                // are therefore compared against the old baseline until their total passes the
                // threshold.
                if ((previousHeight-displayHeight)>200){
                    if (listener!=null){
                        listener.onKeyboardShown(previousHeight-displayHeight);
                    }
                    previousHeight = displayHeight;
                    return;
                }
                if ((displayHeight-previousHeight)>200){
                    if (listener!=null){
                        listener.onKeyboardHidden(displayHeight-previousHeight);
                    }
                    previousHeight = displayHeight;
                    return;
                }
            }
        });
    }
    private void setListener(KeyboardHeightListener listener){
        this.listener = listener;
    }

    public static void attach(Activity activity,KeyboardHeightListener listener){
        KeyboardHeightHelper helper = new KeyboardHeightHelper(activity);
        helper.setListener(listener);
    }

    public interface KeyboardHeightListener{
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
