package cn.valnorix.api;

public class TypeHolder<T> extends TypeToken<T> {
}
