package cn.valnorix.api;

/**
 * The app's settings store: the same "config" preferences as SharedPrefsHelper.
 */
public class PrefsCache {
    public static SharedPrefsHelper getInstance() {
        return SharedPrefsHelper.getInstance();
    }
}
