package cn.valnorix.api;

/**
 * The holder creator of a media banner: makes the page view for one item.
 */
public interface BannerViewCreator<T> extends HolderCreator<T> {
}
