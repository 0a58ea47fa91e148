package cn.valnorix.api;

/**
 * An item of a {@link MultiItemAdapter} (same as {@link ItemTypeEntity}).
 */
public interface MultiItem extends ItemTypeEntity {
}
