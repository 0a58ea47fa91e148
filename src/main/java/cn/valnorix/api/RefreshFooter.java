package cn.valnorix.api;

/**
 * A refresh footer (shown while more items load).
 */
public interface RefreshFooter extends RefreshComponent {
}
