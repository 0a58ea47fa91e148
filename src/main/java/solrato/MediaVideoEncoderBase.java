package solrato;

/**
 * The base of the wish recorder's video encoders; a muxer takes one of them.
 */
public abstract class MediaVideoEncoderBase extends MediaEncoder {

    public MediaVideoEncoderBase(MediaMuxerWrapper muxer) {
        super(muxer);
    }
}
