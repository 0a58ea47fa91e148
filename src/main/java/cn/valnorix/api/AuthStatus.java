package cn.valnorix.api;

/**
 * Whether a real-person or real-name certification is under way.
 */
public class AuthStatus {
    private static boolean authenticating;

    public static boolean isAuthenticating() {
        return authenticating;
    }
}
