/*
 * VideoView whose measured size comes only from the parent's constraints, so the video's aspect
 * ratio plays no part.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 设置视频view的宽高同父布局一样
 */

public class WrapContentVideoView extends VideoView {

    public WrapContentVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass still runs, but its aspect-ratio result is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For EXACTLY and AT_MOST this returns the spec size; for UNSPECIFIED it returns 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
