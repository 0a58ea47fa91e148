package cn.valnorix.api;

/**
 * 缓存文件的使用记录
 */
public interface CacheTracker {
}
