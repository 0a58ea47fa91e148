package cn.valnorix.api;

/**
 * The user's preferences: the same "user" store as UserPrefs.
 */
public class PreferenceUtils {
    public static UserPrefs getInstance() {
        return UserPrefs.getInstance();
    }
}
