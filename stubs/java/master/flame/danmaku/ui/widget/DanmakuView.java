// Stand-in for DanmakuFlameMaster's DanmakuView (not served): the layer the bullet comments fly across.
// The app's DanmakuManager adds and animates the comment views; removeAllDanmakus(boolean), the one member the
// app calls, removes the comments shown.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanmakuView extends FrameLayout {

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes all comments; the flag (clear the ones on screen too) is always true in the app. */
    public void removeAllDanmakus(boolean clearOnScreen) {
        if (clearOnScreen) {
            removeAllViews();
        }
    }
}
