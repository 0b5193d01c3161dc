/*
 * Null-safe emptiness test; a string of spaces is not empty.
 */
package com.wa.sdk.common.utils;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true for null and for ""
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
