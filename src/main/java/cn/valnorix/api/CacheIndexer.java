package cn.valnorix.api;

/**
 * 缓存文件的索引
 */
public interface CacheIndexer {
}
