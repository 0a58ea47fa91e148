package cn.valnorix.api;

/**
 * The layout that drives a header or footer, handed to {@link RefreshComponent#onInitialized}.
 */
public interface RefreshKernel {
}
