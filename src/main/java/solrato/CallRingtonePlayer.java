package solrato;

/**
 * The type of the wish module's microphone recorder.
 */
public interface CallRingtonePlayer {
}
