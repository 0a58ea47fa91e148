package app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pages through the photos and videos of a preview screen.
 */
public class MediaViewPager extends ViewPager {

    public MediaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
