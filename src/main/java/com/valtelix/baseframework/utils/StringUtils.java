package com.valtelix.baseframework.utils;

public class StringUtils {

    /**
     * True for null and for an empty text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
