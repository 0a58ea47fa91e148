package cn.valnorix.api;

/** The decoder of a GIF: how long each frame shows (Glide's GifDecoder). */
public class GifDecoder {

    private final com.bumptech.glide.gifdecoder.GifDecoder decoder;

    GifDecoder(com.bumptech.glide.gifdecoder.GifDecoder decoder) {
        this.decoder = decoder;
    }

    public int getDelay(int frame) {
        return decoder.getDelay(frame);
    }
}
