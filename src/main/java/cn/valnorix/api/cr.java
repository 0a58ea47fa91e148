package cn.valnorix.api;

public interface cr extends ResultCallback {
}
