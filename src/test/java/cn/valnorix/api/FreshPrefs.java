package cn.valnorix.api;

/**
 * Robolectric gives each test a new Application with empty preferences, but the app's prefs singletons
 * outlive it in the test JVM, still holding the previous test's preferences: drop them. So does the socket, which
 * would reconnect to the next test's server with no session and be sent back to login: close it. The EventBus and the
 * activity stack still hold earlier tests' screens, which would answer this test's events: start both empty. ButterKnife's click
 * debounce is static too: a click in an earlier test closes it, and the runnable that reopens it dies with
 * that test's looper, so reopen it. Home's free-gift timer runs at once, so that it doesn't fire into a later test.
 * FileProvider keeps the first test's data folders as its roots: forget them.
 */
public final class FreshPrefs {
    private FreshPrefs() {
    }

    public static void reset() throws ReflectiveOperationException {
        java.lang.reflect.Field socket = SocketManager.class.getDeclaredField("instance");
        socket.setAccessible(true);
        if (socket.get(null) != null) {
            SocketManager.getInstance().release();
            socket.set(null, null);
        }
        java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        stack.set(null, null);
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> c : new Class<?>[]{SharedPrefsHelper.class, UserPrefs.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Home's free-gift timer is a real-time Timer that would outlive its test and ask for gifts in the next one,
        // before that test's login: let it run at once
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }
}
