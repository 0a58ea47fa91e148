package cn.valnorix.api;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Glide's request listener, told the loaded drawable as an {@link ImageDrawable} (a GIF as a {@link GifImageDrawable}). */
public abstract class LoadListener<T, R> implements RequestListener<T, GlideDrawable> {

    public abstract boolean onResourceReady(R resource, T model, LoadTarget<R> target, boolean isFromMemoryCache, boolean isFirstResource);

    public abstract boolean onException(Exception e, T model, LoadTarget<R> target, boolean isFirstResource);

    @Override
    @SuppressWarnings("unchecked")
    public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((R) ImageDrawable.wrap(resource), model, new LoadTarget<R>(), isFromMemoryCache, isFirstResource);
    }

    @Override
    public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
        return onException(e, model, new LoadTarget<R>(), isFirstResource);
    }
}
