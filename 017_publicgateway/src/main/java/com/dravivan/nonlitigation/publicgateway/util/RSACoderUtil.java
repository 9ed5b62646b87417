/*
 * Keeps a pool of RSA key pairs in Redis and uses it to decrypt data. initRSAKey rebuilds a hash
 * that maps each public key to its private key, plus a set of the public keys. getRandomPublicKey
 * hands out one member of that set, and decryptByPrivateKey finds the private key in the hash by
 * the public key it receives before calling RSACoder. These two Redis keys are the only shared
 * state, and the other methods fail with ILLEGAL_PARAMETER until they are filled.
 */
package com.dravivan.nonlitigation.publicgateway.util;

import com.dravivan.framework.redis.RedisService;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.businessgateway.util.RSACoder;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.enums.RedisKeyEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RSACoderUtil {

    private static final Logger log = LoggerFactory.getLogger(RSACoderUtil.class);
    @Resource
    private RedisService redisService;

    /**
     * 使用私钥解密传输的数据
     *
     * @param data      需要解密的数据
     * @param publicKey 公钥
     */
    public String decryptByPrivateKey(String data, String publicKey) {
        // Blank data or a blank key is rejected before any Redis access.
        AssertUtils.assertTrue(StringUtils.isNotBlank(data) && StringUtils.isNotBlank(publicKey),
                ErrorCode.ILLEGAL_PARAMETER, "参数错误");
        String decryptedData = "";
        // A public key that is unknown or was dropped by a later initRSAKey yields no private key
        // and fails the next check with 公钥错误.
        String privateKey = (String) this.redisService.getRedisTemplate().opsForHash().get(
                RedisKeyEnums.RSA_PUBLIC_KEY_AND_PRIVATE_KEY.toString(), publicKey);
        AssertUtils.assertTrue(StringUtils.isNotBlank(privateKey), ErrorCode.ILLEGAL_PARAMETER, "公钥错误");
        // Any exception from RSACoder, such as a wrong key or malformed data, is logged and turned
        // into ILLEGAL_PARAMETER, so callers see one error type.
        try {
            decryptedData = RSACoder.decryptByPrivateKey(data, privateKey);
        } catch (Exception e) {
            log.error("通过私钥解密异常:" + e.toString());
            AssertUtils.assertTrue(false, ErrorCode.ILLEGAL_PARAMETER, "通过私钥解密失败");
        }
        return decryptedData;
    }

    /**
     * 生成秘钥
     *
     * @param size 秘钥集合的长度
     */
    public void initRSAKey(int size) {
        // Both old keys are deleted before the new pairs are generated, so public keys handed out
        // earlier stop resolving and decryption with them fails.
        this.redisService.getRedisTemplate().delete(RedisKeyEnums.RSA_PUBLIC_KEY_AND_PRIVATE_KEY.toString());
        this.redisService.getRedisTemplate().delete(RedisKeyEnums.RSA_PUBLIC_KEY.toString());

        log.info("生成RSA的key===开始===");
        Map<String, String> rsaKey = null;
        try {
            // size is passed straight to RSACoder.initKeyMap.
            rsaKey = RSACoder.initKeyMap(size);
        } catch (Exception e) {
            log.error("生成RSA密钥集合异常:" + e.toString());
            AssertUtils.assertTrue(false, ErrorCode.ILLEGAL_PARAMETER, "生成RSA密钥集合异常");
        }
        List<String> keyList = new ArrayList<>();
        // Each map key is stored as a hash field, with its map value as the private key, and is
        // collected for the public-key set.
        for (String key : rsaKey.keySet()) {
            keyList.add(key);
            this.redisService.getRedisTemplate().opsForHash().put(
                    RedisKeyEnums.RSA_PUBLIC_KEY_AND_PRIVATE_KEY.toString(), key, rsaKey.get(key));
        }
        // All public keys are added to the set in a single call.
        this.redisService.getRedisTemplate().opsForSet().add(
                RedisKeyEnums.RSA_PUBLIC_KEY.toString(), keyList.toArray(new String[keyList.size()]));
        log.info("生成RSA的key===结束===");
    }

    /**
     * 获取随机的一个公钥信息
     */
    public String getRandomPublicKey() {
        // An empty or missing set yields no member, which the check below reports as 获取公钥信息异常.
        String publicKey = (String) this.redisService.getRedisTemplate().opsForSet()
                .randomMember(RedisKeyEnums.RSA_PUBLIC_KEY.toString());
        AssertUtils.assertTrue(StringUtils.isNotBlank(publicKey), ErrorCode.ILLEGAL_PARAMETER, "获取公钥信息异常");
        return publicKey;
    }


}
