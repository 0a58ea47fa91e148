package cn.valnorix.api;

/** The target a {@link LoadListener} result is for. */
public class LoadTarget<R> {
}
