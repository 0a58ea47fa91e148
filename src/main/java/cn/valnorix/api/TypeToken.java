package cn.valnorix.api;

/**
 * Captures a generic type: new TypeToken&lt;X&gt;() {}.getType().
 */
public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
}
