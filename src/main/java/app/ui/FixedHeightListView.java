/*
 * A ListView whose height can be capped through setListViewHeight; while the value is -1 the
 * parent's height spec passes through unchanged.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FixedHeightListView extends ListView {
    private int listViewHeight = -1;

    /**
     * Read on the next measure pass only; 0 counts as a cap.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    public FixedHeightListView(Context context) {
        super(context);
    }

    public FixedHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixedHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec = heightMeasureSpec;
        if (listViewHeight > -1) {
            // AT_MOST lets the list be shorter than the cap instead of forcing that exact height.
            measureSpec = View.MeasureSpec.makeMeasureSpec(listViewHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
