package cn.valnorix.api;

/**
 * 缓存文件的清理
 */
public interface CacheCleaner {
}
