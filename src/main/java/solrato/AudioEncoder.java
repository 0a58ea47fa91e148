package solrato;

/**
 * The base of the wish recorder's audio encoders; a muxer takes one of them.
 */
public abstract class AudioEncoder extends MediaEncoder {

    public AudioEncoder(MediaMuxerWrapper muxer) {
        super(muxer);
    }
}
