/*
 * Splits data into blocks that fit one RSA operation and joins the per-block results, so input
 * longer than one block can be encrypted with the public key and decrypted with the private key.
 * genKeyPair returns a map holding both keys, which getPublicKey and getPrivateKey turn into the
 * Base64 text that the encrypt and decrypt methods take.
 */
package com.dravivan.nonlitigation.businessgateway.common.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA 加解密（RSA/ECB/PKCS1Padding）。密钥为 Base64 文本：公钥 X.509，私钥 PKCS#8。
 * 密文为 Base64 文本，超过一块的数据按块加密后顺序拼接。
 */
public final class RsaUtils {

    private static final String ALGORITHM = "RSA";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Only keys made by genKeyPair are 1024 bits; imported keys get their block size from their
     * own modulus.
     */
    private static final int KEY_SIZE = 1024;

    private static final String PUBLIC_KEY = "RSAPublicKey";

    private static final String PRIVATE_KEY = "RSAPrivateKey";

    private RsaUtils() {
    }

    /**
     * 生成密钥对，用 getPublicKey/getPrivateKey 取出
     */
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
        generator.initialize(KEY_SIZE);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) {
        return Base64.getEncoder().encodeToString(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
    }

    public static String getPrivateKey(Map<String, Object> keyMap) {
        return Base64.getEncoder().encodeToString(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
    }

    /**
     * 公钥加密：data 的 UTF-8 字节加密后返回 Base64 密文
     */
    public static String encryptedDataOnJava(String data, String publicKey) {
        try {
            // The MIME decoder accepts key text broken over lines.
            Key key = KeyFactory.getInstance(ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
            // PKCS#1 v1.5 padding takes 11 bytes per block: a 1024-bit key has 128-byte blocks
            // carrying 117 bytes of plain text, so 300 bytes go in as 117, 117 and 66 and come out
            // as 384.
            int blockSize = blockSize(key) - 11;
            byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8), blockSize);
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            throw new IllegalStateException("RSA公钥加密失败：" + e.getMessage(), e);
        }
    }

    /**
     * 私钥解密：Base64 密文解密后按 UTF-8 返回明文
     */
    public static String decryptDataOnJava(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance(ALGORITHM)
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
            // Ciphertext is read in whole key-size blocks, 128 bytes for a 1024-bit key, matching
            // the blocks that encryption wrote.
            byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(data), blockSize(key));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("RSA私钥解密失败：" + e.getMessage(), e);
        }
    }

    private static int blockSize(Key key) {
        // Modulus bits rounded up to bytes: (1024 + 7) / 8 = 128.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] input, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and gives an empty result; doFinal resets the cipher, so one
        // instance serves every block.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }

}
