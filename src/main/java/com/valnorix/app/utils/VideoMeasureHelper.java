/*
 * Works out the size a video view should take from its measure specs, the video's pixel size and a
 * screen mode. Mode 0 uses the raw video size. Modes 1, 3 and 4 fit the video inside a fixed
 * container, and mode 2 fills it and lets one side overflow. Any other mode, or an unknown video
 * size, falls back to View.getDefaultSize.
 */
package com.valnorix.app.utils;

import android.view.View;

/**
 * 视频尺寸工具类
 */
public class VideoMeasureHelper {

    public static MeasuredSize measure(int screenMode, int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
        // getDefaultSize gives the spec size under AT_MOST or EXACTLY and the video dimension when
        // unspecified; these are the fallback values.
        int defaultWidth = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int defaultHeight = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // 模式 0：使用视频原始尺寸
        if (screenMode == 0 && videoWidth > 0 && videoHeight > 0) {
            return new MeasuredSize(videoWidth, videoHeight);
        }
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = widthSpecSize;
            int height = heightSpecSize;

            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                // 容器宽高比
                float widthHeightRatio = (float) width / height;
                float specAspectRatio;

                // Modes 3 and 4 force 16:9 and 4:3 whatever the video's own ratio; all other modes
                // use the video's ratio.
                switch (screenMode) {
                    case 3:
                        specAspectRatio = 16.0f / 9.0f;
                        break;
                    case 4:
                        specAspectRatio = 4.0f / 3.0f;
                        break;
                    default:
                        specAspectRatio = (float) videoWidth / videoHeight;
                } // switch

                // True when the target ratio is wider than the container's. For a 1080x1920
                // container and a 1920x1080 video, 1.78 > 0.5625, so mode 1 sets height to 1080 /
                // 1.78 = 607 and mode 2 sets width to 1920 * 1.78 = 3413.
                boolean shouldBeWider = specAspectRatio > widthHeightRatio;
                switch (screenMode) {
                    case 1:
                    case 3:
                    case 4:
                        if (shouldBeWider) {  // too high, decrease it
                            height = (int) (width / specAspectRatio);
                        } else {  // too wide, decrease it
                            width = (int) (height * specAspectRatio);
                        }
                        break;
                    case 2:     // 充满容器，保持宽高比，超出部分超出容器
                        if (shouldBeWider) { // fill to the height of the container, and scale the width
                            width = (int) (height * specAspectRatio);
                        } else {    // fill to the width of the container, and scale the height
                            height = (int) (width / specAspectRatio);
                        }
                        break;

                    default: {
                        width = defaultWidth;
                        height = defaultHeight;
                    }
                } // switch

            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) { // only fix the width

                // Integer math truncates: width 720 with a 1920x1080 video gives 405. Only the
                // height is clipped to an AT_MOST limit; the width stays the container's.
                height = width * videoHeight / videoWidth;  //按容器宽度 扩大则宽高同比例扩大和缩小
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) { //缩小同样
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) { // only fix the height

                width = height * videoWidth / videoHeight;  //按容器高度 扩大则宽高同比例扩大和缩小
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else { // neither the width nor the height are fixed, try to use actual video size
                // The height limit is applied before the width limit so that both hold: a
                // 1920x1080 video under AT_MOST 1000x1000 becomes 1777x1000, then 1000x562.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {     // too tall, decrease it
                    width = heightSpecSize * videoWidth / videoHeight;
                    height = heightSpecSize;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) { // too wide, decrease it
                    width = widthSpecSize;
                    height = widthSpecSize * videoHeight / videoWidth;
                }
            }
            return new MeasuredSize(width, height);
        } else {
            return new MeasuredSize(defaultWidth, defaultHeight);
        }
    }

    /**
     * Immutable width and height pair returned by measure.
     */
    public static class MeasuredSize {
        public final int width;
        public final int height;

        public MeasuredSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
