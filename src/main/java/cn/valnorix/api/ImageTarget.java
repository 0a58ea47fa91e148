package cn.valnorix.api;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A target that receives the loaded resource itself (Glide loads it).
 */
public abstract class ImageTarget<R> extends SimpleTarget<R> {

    @Override
    public void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation) {
        onResourceReady(resource, (ImageTransition<? super R>) null);
    }

    public abstract void onResourceReady(R resource, ImageTransition<? super R> transition);
}
