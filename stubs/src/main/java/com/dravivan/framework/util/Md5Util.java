/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/** MD5 digests. */
public final class Md5Util {

    private Md5Util() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; null for null. */
    public static String md5Hex(String text) {
        return text == null ? null : DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
