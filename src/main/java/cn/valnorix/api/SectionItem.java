/*
 * Holds either a section header, with its title and no content, or a content item of type T that
 * is not a header; isHeader tells which constructor built it.
 */
package cn.valnorix.api;

import java.io.Serializable;

public abstract class SectionItem<T> implements Serializable {

    /**
     * 是否是标题类型
     */
    public boolean isHeader;

    /**
     * 标题内容
     */
    public String header;

    /**
     * 实际类容
     */
    public T t;

    public SectionItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        t = null;
    }

    public SectionItem(T t) {
        isHeader = false;
        header = null;
        this.t = t;
    }
}
