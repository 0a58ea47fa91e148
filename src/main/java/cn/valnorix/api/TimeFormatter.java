package cn.valnorix.api;

import java.util.Locale;

public class TimeFormatter {
    /**
     * A duration in milliseconds as mm:ss.
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }
}
