package swb.ijp.common;

public class AppFlags {
    public static boolean allowScreenCapture;
    public static boolean hasPendingRedirect;
}
