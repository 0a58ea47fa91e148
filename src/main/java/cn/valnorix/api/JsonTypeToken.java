package cn.valnorix.api;

public class JsonTypeToken<T> extends TypeToken<T> {
}
