package cn.valnorix.api;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/** Shows a loaded drawable in an ImageView, playing a GIF the given number of times. */
public class ImageViewTarget extends GlideDrawableImageViewTarget {

    public ImageViewTarget(ImageView view, int maxLoopCount) {
        super(view, maxLoopCount);
    }
}
