package cn.valnorix.api;

/** Where a Glide load delivers its resource. */
public interface Target<T> extends com.bumptech.glide.request.target.Target<T> {
}
