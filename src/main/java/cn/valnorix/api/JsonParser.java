package cn.valnorix.api;

/**
 * The app's JSON parser; the members that keep their generic form on a raw JsonParser live in Gson.
 */
public class JsonParser<X> extends Gson {
}
