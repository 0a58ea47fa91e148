package cn.valnorix.api;

public interface Releasable {
    void release();
}
