package cn.valnorix.api;

/**
 * {@link ResultCallback} under the name the group chat calls it by.
 */
public interface ApiCallback extends ResultCallback {
}
