/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.util;

import org.springframework.util.PatternMatchUtils;

/** String checks. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, or a value whose text is empty. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /** True when non-empty and every character is a digit. */
    public static boolean isNumeric(CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return false;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Matches str against pattern, where each '*' stands for any run of characters. */
    public static boolean simpleWildcardMatch(String pattern, String str) {
        return PatternMatchUtils.simpleMatch(pattern, str);
    }
}
