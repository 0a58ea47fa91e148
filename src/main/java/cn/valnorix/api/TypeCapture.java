package cn.valnorix.api;

/**
 * Captures a generic type the same way as {@link TypeToken}: new TypeCapture&lt;X&gt;() {}.getType().
 */
public class TypeCapture<T> extends TypeToken<T> {
}
