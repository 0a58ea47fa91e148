package cn.valnorix.api;

public class ResponseType<T> extends TypeToken<T> {
}
