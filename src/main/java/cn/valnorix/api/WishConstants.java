package cn.valnorix.api;

/**
 * The codes the wish recording ends with.
 */
public class WishConstants {

    public static class Reason {
        /** Any other failure, and leaving the recording. */
        public static final String UNKNOWN = "Z7001";
        /** The event that submits a finished recording by itself. */
        public static final String AUTO_START = "autoStart";
        /** The voice files could not be uploaded. */
        public static final String VOICE_UPLOAD_FAILED = "Z1026";
    }
}
