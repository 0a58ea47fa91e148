package com.valnorix.app.utils;

public class TextFormatUtils {

    public static int toInt(String text) {
        return Integer.parseInt(text);
    }

    /** Cuts a name to the given width (a CJK char counts two), as the list rows show it. */
    public static String truncate(String text, int maxWidth) {
        return TextHelper2.truncateToWidth(text, maxWidth);
    }
}
