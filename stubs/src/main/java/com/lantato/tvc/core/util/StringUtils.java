// Stand-in for the host's string helpers.
package com.lantato.tvc.core.util;

import matrix.util.StringList;

import java.util.Arrays;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isOnlyWhitespaceOrEmpty(String s) {
        return isBlank(s);
    }

    /** The tokens between the separator characters, empty ones left out; null for null. */
    public static String[] split(String s, String separators) {
        return org.apache.commons.lang.StringUtils.split(s, separators);
    }

    public static boolean isTrue(String s) {
        return s != null && ("true".equalsIgnoreCase(s.trim()) || "yes".equalsIgnoreCase(s.trim()));
    }

    public static boolean isTrue(String s, boolean defaultValue) {
        return isBlank(s) ? defaultValue : isTrue(s);
    }

    public static boolean isFalseOrNo(String s) {
        return s != null && ("false".equalsIgnoreCase(s.trim()) || "no".equalsIgnoreCase(s.trim()));
    }

    public static boolean isNullOrEqualToNull(String s) {
        return s == null || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return org.apache.commons.lang.StringUtils.equalsIgnoreCase(a, b);
    }

    public static long parseLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static StringList toStringList(String... values) {
        return new StringList(Arrays.asList(values));
    }
}
