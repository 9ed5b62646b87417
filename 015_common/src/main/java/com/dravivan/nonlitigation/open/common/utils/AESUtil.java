package com.dravivan.nonlitigation.open.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the "data" field of requests to the ODR platform: AES/ECB/PKCS5Padding, the key is the
 * configured secret key taken as UTF-8 bytes (16, 24 or 32 of them), the plain text is UTF-8 and
 * the cipher text is standard Base64.
 */
public final class AESUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESUtil() {
    }

    /**
     * Encrypts content with key.
     *
     * @param content plain text; null gives null
     * @param key     secret key, 16/24/32 bytes in UTF-8
     * @return Base64 cipher text
     * @throws IllegalArgumentException if the key is missing or has a wrong length
     * @throws IllegalStateException    if the JVM cannot encrypt
     */
    public static String encrypt(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    private static SecretKeySpec keySpec(String key) {
        if (key == null) {
            throw new IllegalArgumentException("AES key is null");
        }
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes, got " + bytes.length);
        }
        return new SecretKeySpec(bytes, ALGORITHM);
    }
}
