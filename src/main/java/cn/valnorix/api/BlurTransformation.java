package cn.valnorix.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Blurs a loaded image: shrinks it by the sampling factor, then blurs it with the given radius.
 */
public class BlurTransformation extends com.valnorix.app.utils.BlurTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context, radius);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / sampling),
                Math.max(1, toTransform.getHeight() / sampling), true);
        return super.transform(pool, scaled, outWidth, outHeight);
    }

    @Override
    public String getId() {
        return "cn.valnorix.api.BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
