package com.dravivan.nonlitigation.businessgateway.util;

import com.dravivan.nonlitigation.businessgateway.common.utils.RsaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录密码用的 RSA 密钥和解密，格式同 RsaUtils（Base64 的 X.509 公钥 / PKCS#8 私钥，Base64 密文）
 */
public final class RSACoder {

    private RSACoder() {
    }

    /**
     * 生成 size 个密钥对：公钥 -> 私钥
     */
    public static Map<String, String> initKeyMap(int size) throws Exception {
        Map<String, String> keyMap = new HashMap<>(size * 4 / 3 + 1);
        while (keyMap.size() < size) {
            Map<String, Object> keyPair = RsaUtils.genKeyPair();
            keyMap.put(RsaUtils.getPublicKey(keyPair), RsaUtils.getPrivateKey(keyPair));
        }
        return keyMap;
    }

    /**
     * 私钥解密 Base64 密文
     */
    public static String decryptByPrivateKey(String data, String privateKey) {
        return RsaUtils.decryptDataOnJava(data, privateKey);
    }

}
