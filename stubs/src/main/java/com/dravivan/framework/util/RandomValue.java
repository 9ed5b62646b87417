/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.util;

import java.security.SecureRandom;

/** Random strings. */
public final class RandomValue {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomValue() {
    }

    /** A string of the given length made of letters and digits. */
    public static String getRandomCharAndNumr(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
