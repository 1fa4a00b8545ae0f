// Stand-in for the host's string helpers.
package org.jkiss.utils;

public class CommonUtils {
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String notEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isEmptyTrimmed(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static String nullIfEmpty(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
