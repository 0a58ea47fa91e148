/*
 * A video view that ignores the video's own size when measuring and simply fills whatever space
 * the parent's specs offer.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

class MeasuredVideoView extends VideoView {


    public MeasuredVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0
        // for UNSPECIFIED, so the video's aspect ratio is not preserved.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
