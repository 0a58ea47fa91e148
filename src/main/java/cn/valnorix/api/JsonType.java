package cn.valnorix.api;

public class JsonType<T> extends TypeToken<T> {
}
