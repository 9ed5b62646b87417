package com.dravivan.nonlitigation.publicgateway.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * WeChat helpers.
 */
public final class WechatUtils {

    private WechatUtils() {
    }

    /**
     * Decrypts data the mini-program received from WeChat (phone number, user profile): AES-128-CBC
     * with PKCS#7 padding, the session key as key; all three arguments are Base64.
     *
     * @return the decrypted JSON
     * @throws IllegalArgumentException when the data cannot be decrypted
     */
    public static JSONObject wxDecrypt(String encryptedData, String sessionKey, String iv) {
        try {
            Base64.Decoder decoder = Base64.getMimeDecoder();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decoder.decode(sessionKey), "AES"),
                    new IvParameterSpec(decoder.decode(iv)));
            byte[] plain = cipher.doFinal(decoder.decode(encryptedData));
            return JSONObject.parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("微信加密数据解密失败：" + e.getMessage(), e);
        }
    }
}
