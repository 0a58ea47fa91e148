package app.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The layout manager of the picture pager in BigPictureTimedActivity. */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
