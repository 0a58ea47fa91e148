package cn.valnorix.api;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the stream and passes it on to the delegate decoder.
 */
public class StreamResourceDecoder implements Decoder<InputStream, DecodedContent> {

    private final Decoder<StreamSource, DecodedContent> delegate;

    public StreamResourceDecoder(Decoder<StreamSource, DecodedContent> wrapperDecoder) {
        delegate = wrapperDecoder;
    }

    @Override
    public ResultHolder<DecodedContent> decode(InputStream source, int width, int height) throws IOException {
        return delegate.decode(new StreamSource(source, null), width, height);

    }

    @Override
    public String getId() {
        return delegate.getId();
    }
}
