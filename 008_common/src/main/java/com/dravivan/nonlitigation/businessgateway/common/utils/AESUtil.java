/*
 * Stateless AES helper: each call builds a fresh cipher from the text key and IV and turns UTF-8
 * input into hex output, keeping nothing between calls.
 */
package com.dravivan.nonlitigation.businessgateway.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.security.crypto.codec.Hex;

/**
 * AES 加密（AES/CBC/PKCS5Padding）
 */
public final class AESUtil {

    private AESUtil() {
    }

    /**
     * 加密后以小写十六进制返回密文
     *
     * @param data 明文（UTF-8）
     * @param key  密钥，16/24/32 个字符
     * @param iv   偏移量，16 个字符
     */
    public static String hexEncrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are taken as UTF-8 bytes, so the lengths count bytes: a 16-character ASCII
        // key gives AES-128, and a non-ASCII character adds bytes and can make the length invalid.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(Hex.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))));
    }

}
