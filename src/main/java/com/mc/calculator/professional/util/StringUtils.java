/*
 * Null-safe emptiness test: null and zero-length text both count as empty.
 */
package com.mc.calculator.professional.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
