package cn.valnorix.api;

/**
 * Robolectric gives each test a new Application with empty preferences, but the app's prefs singletons
 * outlive it in the test JVM, still holding the previous test's preferences: drop them. ButterKnife's click
 * debounce is static too: a click in an earlier test closes it, and the runnable that reopens it dies with
 * that test's looper, so reopen it.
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
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
