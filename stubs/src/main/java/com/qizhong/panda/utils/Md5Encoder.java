/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/** MD5 encoding of passwords. */
public final class Md5Encoder {

    private Md5Encoder() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; null for null. */
    public static String encode(String text) {
        return text == null ? null : DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
