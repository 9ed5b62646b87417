package com.dravivan.nonlitigation.business.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper for personal data stored encrypted (phone numbers, ID-card numbers).
 *
 * <p>The scheme is AES-128/ECB/PKCS5Padding with the key folded MySQL-style into 16 bytes (every
 * key byte is XOR-ed into position i % 16 of a zeroed buffer), and the cipher text is written as
 * upper-case hex. It is therefore deterministic, so an encrypted value can be searched for with an
 * equality condition, and it matches MySQL's {@code HEX(AES_ENCRYPT(str, key))} and
 * {@code AES_DECRYPT(UNHEX(col), key)} under the default block_encryption_mode aes-128-ecb.
 */
public final class AESUtil {

    private static final String ALGORITHM = "AES";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static final int KEY_LENGTH = 16;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private AESUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Encrypts UTF-8 text to upper-case hex. Null or empty content is returned unchanged, so a
     * missing phone or ID card stays missing.
     *
     * @throws IllegalArgumentException when the key is null
     * @throws IllegalStateException when the JVM cannot run AES
     */
    public static String ecpEncrypt(String content, String key) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, content.getBytes(StandardCharsets.UTF_8));
        return toHex(encrypted);
    }

    /**
     * Reverses {@link #ecpEncrypt(String, String)}. Null or empty input is returned unchanged.
     *
     * @throws IllegalArgumentException when the key is null, the input is not hex of whole AES
     *         blocks, or it was not encrypted with this key
     */
    public static String ecpDecrypt(String hexContent, String key) {
        if (hexContent == null || hexContent.isEmpty()) {
            return hexContent;
        }
        byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, key, fromHex(hexContent));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, String key, byte[] input) {
        if (key == null) {
            throw new IllegalArgumentException("AES key must not be null");
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(foldKey(key), ALGORITHM));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
        try {
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption")
                    + " failed", e);
        }
    }

    private static byte[] foldKey(String key) {
        byte[] folded = new byte[KEY_LENGTH];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < raw.length; i++) {
            folded[i % KEY_LENGTH] ^= raw[i];
        }
        return folded;
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Encrypted value is not valid hex");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Encrypted value is not valid hex");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

}
