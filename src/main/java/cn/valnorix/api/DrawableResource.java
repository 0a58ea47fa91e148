package cn.valnorix.api;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A loaded image handed to a {@link DrawableTarget}: a drawable that shows the one it wraps.
 */
public class DrawableResource extends DrawableWrapper {

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }
}
