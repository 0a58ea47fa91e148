package cn.valnorix.api;

/** What an {@link AnimationView} tells about each item's resources. */
public class AnimationEvents {

    public interface Listener {
        void onPrepare(AnimationTask task, boolean fromWorkerThread);

        void onRelease(AnimationTask task);
    }
}
