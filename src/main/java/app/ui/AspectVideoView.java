/*
 * A VideoView that records the video's pixel size when the media player is prepared, then passes
 * that size and the parent's measure specs to MeasureUtils.measure to pick its own measured size.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.valnorix.app.utils.MeasureUtils;

public class AspectVideoView extends VideoView{
    private int videoWidth;
    private int videoHeight;

    {
        // Installs the size-recording wrapper even if no caller ever sets a listener; before
        // preparation both sizes stay 0.
        setOnPreparedListener(null);
    }

    public AspectVideoView(Context context) {
        super(context);
    }

    public AspectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureUtils.MeasureSize size = MeasureUtils.measure(0, widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight);
        setMeasuredDimension(size.width, size.height);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Every listener passed in is wrapped, so replacing it later still records the size before
        // the caller's listener runs.
        super.setOnPreparedListener(mp -> {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (l != null) l.onPrepared(mp);
        });
    }

}
