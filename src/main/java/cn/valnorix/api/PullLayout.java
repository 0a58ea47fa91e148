package cn.valnorix.api;

/**
 * A pull-to-refresh layout as {@link RefreshListener} and {@link LoadMoreListener} see it.
 */
public interface PullLayout extends RefreshLayout {
}
