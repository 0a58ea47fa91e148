package cn.valnorix.api;

/**
 * The user's stored settings ({@link UserPrefs}) under the short names some screens call them by.
 */
public class df {

    private static final df instance = new df();

    public static df O000000o() {
        return instance;
    }

    public String O000000o(String name, String defaultValue) {
        return UserPrefs.getInstance().getString(name, defaultValue);
    }
}
