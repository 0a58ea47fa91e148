package cn.valnorix.api;

/**
 * A section list item: a header with its title, or a content item.
 */
public abstract class SectionEntity<T> extends SectionItem<T> {

    public SectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionEntity(T t) {
        super(t);
    }
}
