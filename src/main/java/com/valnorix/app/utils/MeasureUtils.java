package com.valnorix.app.utils;

import android.view.View;

/**
 * Measures a video view so the video keeps its aspect ratio inside the given specs.
 */
public class MeasureUtils {

    public static class MeasureSize {
        public int width;
        public int height;
    }

    /**
     * mode 0 fits the whole video in the space (the only mode the callers use).
     */
    public static MeasureSize measure(int mode, int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
        MeasureSize size = new MeasureSize();
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        size.width = width;
        size.height = height;
        return size;
    }
}
