package cn.valnorix.api;

/**
 * Robolectric gives each test a new Application with empty preferences, but the app's prefs singletons
 * outlive it in the test JVM, still holding the previous test's preferences: drop them.
 */
public final class FreshPrefs {
    private FreshPrefs() {
    }

    public static void reset() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{SharedPrefsHelper.class, UserPrefs.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
