package cn.valnorix.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded bitmap in an ImageView; subclasses may override setResource or onResourceReady
 * (one step, two names) to show it their own way.
 */
public class BitmapTarget extends BitmapImageViewTarget {

    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        onResourceReady(resource);
    }

    protected void onResourceReady(Bitmap resource) {
        super.setResource(resource);
    }
}
