package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng social's UMImage (share SDK, not served): an image to share, by its URL, with a thumbnail. */
public class UMImage {

    final String url;
    UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
