package cn.valnorix.api;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A target that receives the loaded image as a {@link DrawableResource} (Glide loads it).
 */
@SuppressWarnings("unchecked")
public abstract class DrawableTarget<R> extends SimpleTarget<GlideDrawable> {

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        onResourceReady((R) new DrawableResource(resource), null);
    }

    public abstract void onResourceReady(R resource, Transition<? super R> transition);
}
