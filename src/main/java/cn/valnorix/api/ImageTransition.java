package cn.valnorix.api;

/**
 * The animation that comes with an image handed to an {@link ImageTarget}.
 */
public interface ImageTransition<R> extends Transition<R> {
}
