package cn.valnorix.api;

/** A failure while an {@link AnimationView} draws an item. */
public class AnimationError extends Exception {

    AnimationError(Throwable cause) {
        super(cause);
    }
}
