package cn.valnorix.api;

/**
 * 由缓存键生成缓存文件名
 */
public interface FileNameGenerator {

    String generate(String key);
}
