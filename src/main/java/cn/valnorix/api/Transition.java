package cn.valnorix.api;

/**
 * The animation that comes with an image handed to a target.
 */
public interface Transition<R> {
}
