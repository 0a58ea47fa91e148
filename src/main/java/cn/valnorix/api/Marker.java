package cn.valnorix.api;

/**
 * 列表项事件的处理者
 */
public interface Marker {
}
