package com.valnorix.app.utils;

public class TextFormatUtils {

    public static int toInt(String text) {
        // a count shown as "99+" reads as more than 99
        return text.endsWith("+") ? Integer.parseInt(text.substring(0, text.length() - 1)) + 1 : Integer.parseInt(text);
    }

    /** Cuts a name to the given width (a CJK char counts two), as the list rows show it. */
    public static String truncate(String text, int maxWidth) {
        return TextHelper2.truncateToWidth(text, maxWidth);
    }
}
