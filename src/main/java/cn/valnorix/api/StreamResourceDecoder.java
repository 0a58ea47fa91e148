/*
 * Adapts a Glide decoder that expects an ImageVideoWrapper so that it can decode a plain
 * InputStream. Decoding and the cache id both come from the wrapped decoder.
 */
package cn.valnorix.api;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the stream and passes it on to the delegate decoder.
 */
public class StreamResourceDecoder implements ResourceDecoder<InputStream, GifBitmapWrapper> {

    private final ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> delegate;

    public StreamResourceDecoder(ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> wrapperDecoder) {
        delegate = wrapperDecoder;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(InputStream source, int width, int height) throws IOException {
        // The file-descriptor half of the wrapper is null, so only the stream is available to the
        // delegate.
        return delegate.decode(new ImageVideoWrapper(source, null), width, height);

    }

    @Override
    public String getId() {
        return delegate.getId();
    }
}
