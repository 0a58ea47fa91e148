package cn.valnorix.api;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A target of the given size that receives the loaded resource itself (Glide loads it).
 */
public abstract class ResourceTarget<R> extends SimpleTarget<R> {

    public ResourceTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation) {
        onResourceReady(resource, (Transition<? super R>) null);
    }

    public abstract void onResourceReady(R resource, Transition<? super R> transition);
}
