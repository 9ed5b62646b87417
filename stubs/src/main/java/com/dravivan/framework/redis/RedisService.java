/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.redis;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Access to Redis through a StringRedisTemplate (keys and values stored as plain strings).
 * Registered as a bean by FrameworkAutoConfiguration.
 */
public class RedisService {

    private final StringRedisTemplate redisTemplate;

    public RedisService(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public RedisTemplate<String, String> getRedisTemplate() {
        return redisTemplate;
    }
}
