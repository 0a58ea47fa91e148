package cn.valnorix.api;

/**
 * An item of a {@link MultiItemAdapter}: its type picks the row layout.
 */
public interface ItemTypeEntity {

    int getItemType();
}
