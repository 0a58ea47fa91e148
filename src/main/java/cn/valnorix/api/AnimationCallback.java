package cn.valnorix.api;

/** What an {@link AnimationView} tells about its playback. */
public class AnimationCallback {

    public interface Listener {
        void onPrepared();

        void onTaskShown(AnimationTask task);

        void onFinished();

        void onError(AnimationError error);
    }
}
