package cn.valnorix.api;

public interface Refreshable {

    void refresh();
}
