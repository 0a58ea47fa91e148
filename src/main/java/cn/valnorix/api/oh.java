package cn.valnorix.api;

public class oh<T> extends TypeToken<T> {
}
