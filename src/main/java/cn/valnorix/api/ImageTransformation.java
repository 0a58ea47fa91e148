package cn.valnorix.api;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * An app transformation of a loaded bitmap (blur, rounded corners) for {@link ImageLoader#transform}.
 */
public abstract class ImageTransformation extends BitmapTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }
}
