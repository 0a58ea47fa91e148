package com.valnorix.app.utils;

public class MaskTextUtils {

    public static String maskRange(String text, int start, int end) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = start; i < end; i++) {
            builder.setCharAt(i, '*');
        }
        return builder.toString();
    }

    public static String maskRangeWithSpaces(String text, int start, int end) {
        String masked = maskRange(text, start, end);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < masked.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(masked.charAt(i));
        }
        return builder.toString();
    }
}
