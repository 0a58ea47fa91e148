package cn.valnorix.api;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/** A GIF Glide loaded: its frames and their decoder. */
public class GifImageDrawable extends ImageDrawable {

    private final GifDrawable gifDrawable;

    GifImageDrawable(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }

    public GifDecoder getDecoder() {
        return new GifDecoder(gifDrawable.getDecoder());
    }

    public int getFrameCount() {
        return gifDrawable.getFrameCount();
    }
}
