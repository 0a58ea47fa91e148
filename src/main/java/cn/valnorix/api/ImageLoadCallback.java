package cn.valnorix.api;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** A Glide target that hands the loaded resource on. */
public abstract class ImageLoadCallback extends SimpleTarget<Object> implements Target<Object> {

    public abstract void onResourceReady(Object resource, Target target);

    @Override
    public void onResourceReady(Object resource, GlideAnimation<? super Object> glideAnimation) {
        onResourceReady(resource, this);
    }
}
