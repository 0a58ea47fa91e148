package cn.valnorix.api;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** A drawable Glide loaded. */
public class ImageDrawable {

    static ImageDrawable wrap(GlideDrawable drawable) {
        if (drawable instanceof GifDrawable) {
            return new GifImageDrawable((GifDrawable) drawable);
        }
        return new ImageDrawable();
    }
}
