/*
 * NestedScrollView that never scrolls itself to bring a focused child into view. Each of its three
 * constructors passes straight to the superclass.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class NoAutoScrollNestedView extends NestedScrollView{
    public NoAutoScrollNestedView(Context context) {
        super(context);
    }

    public NoAutoScrollNestedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAutoScrollNestedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 子控件获取焦点时不自动滚动
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A delta of zero leaves the scroll position unchanged when a descendant gains focus or
        // asks for a rectangle to be shown.
        return 0;
    }
}
