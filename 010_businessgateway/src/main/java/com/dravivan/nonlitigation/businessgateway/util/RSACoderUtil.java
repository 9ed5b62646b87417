/*
 * Keeps a pool of RSA key pairs in Redis, with a hash that maps each public key to its private key
 * and a set that holds the public keys. initRSAKey must run before the other methods.
 * getRandomPublicKey draws a key from the set, and decryptByPrivateKey finds the private key by
 * the public key the client used.
 */
package com.dravivan.nonlitigation.businessgateway.util;

import com.dravivan.framework.redis.RedisService;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.enums.RedisKeyEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RSACoderUtil
{
	private static final Logger log = LoggerFactory.getLogger(RSACoderUtil.class);

	@Resource
	private RedisService redisService;

	/**
	 * 私钥解密
	 */
	public String decryptByPrivateKey(String data, String publicKey)
	{
		AssertUtils.assertTrue(StringUtils.isNotBlank(data) && StringUtils.isNotBlank(publicKey), ErrorCode.ILLEGAL_PARAMETER, "参数错误"); 
		
		String plainText = "";
		// A public key that is absent from the hash, for example after initRSAKey has regenerated
		// the pool, gives no private key and fails the next check.
		String privateKey = (String) redisService.getRedisTemplate().opsForHash().get(RedisKeyEnums.RSA_PUBLIC_KEY_AND_PRIVATE_KEY.toString(), publicKey);
		AssertUtils.assertTrue(StringUtils.isNotBlank(privateKey), ErrorCode.ILLEGAL_PARAMETER, "公钥错误"); 
		
		try
		{
			plainText = RSACoder.decryptByPrivateKey(data, privateKey);
		}
		catch (Exception e)
		{
			log.error("通过私钥解密异常:" + e.toString());
			// The exception is logged, then assertTrue(false) reports it as ILLEGAL_PARAMETER with
			// a fixed message.
			AssertUtils.assertTrue(false, ErrorCode.ILLEGAL_PARAMETER, "通过私钥解密失败"); 
		}
		return plainText;
	}

	/**
	 * 生成秘钥集合和公钥集合
	 */
	public void initRSAKey(int size)
	{
		// Both keys are deleted first so public keys from an earlier pool can no longer be handed
		// out or used to decrypt.
		redisService.getRedisTemplate().delete(RedisKeyEnums.RSA_PUBLIC_KEY_AND_PRIVATE_KEY.toString());
		redisService.getRedisTemplate().delete(RedisKeyEnums.RSA_PUBLIC_KEY.toString());

		log.info("生成RSA的key===开始===");
		Map<String, String> rsaKey = null;
		try
		{
			rsaKey = RSACoder.initKeyMap(size);
		}
		catch (Exception e)
		{
			log.error("生成RSA密钥集合异常:" + e.toString());
			AssertUtils.assertTrue(false, ErrorCode.ILLEGAL_PARAMETER, "生成RSA密钥集合异常"); 
		}
		List<String> keyList = new ArrayList<String>();
		// Each map key is stored as a field of the hash with the map's value beside it, and
		// decryptByPrivateKey reads that hash by public key; the same keys are gathered to fill
		// the set in one add call.
		for (String key : rsaKey.keySet())
		{
			keyList.add(key);
			redisService.getRedisTemplate().opsForHash().put(RedisKeyEnums.RSA_PUBLIC_KEY_AND_PRIVATE_KEY.toString(),
					key, rsaKey.get(key));
		}
		redisService.getRedisTemplate().opsForSet().add(RedisKeyEnums.RSA_PUBLIC_KEY.toString(),
				keyList.toArray(new String[keyList.size()]));
		log.info("生成RSA的key===结束===");
	}

	/**
	 * 随机获取一个公钥
	 */
	public String getRandomPublicKey()
	{
		String publicKey = redisService.getRedisTemplate().opsForSet().randomMember(RedisKeyEnums.RSA_PUBLIC_KEY.toString());
		AssertUtils.assertTrue(StringUtils.isNotBlank(publicKey), ErrorCode.ILLEGAL_PARAMETER, "获取公钥信息异常"); 
		return publicKey;
	}
}
