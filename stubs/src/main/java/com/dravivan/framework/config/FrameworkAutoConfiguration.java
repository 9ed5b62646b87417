/* Replacement wiring for the maker's framework (not served by any registry): registers the beans the project injects. */
package com.dravivan.framework.config;

import com.dravivan.framework.redis.RedisService;
import com.dravivan.framework.security.JWTUtils;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Spring Boot auto-configuration (listed in META-INF/spring.factories) so that apps which inject
 * RedisService or JWTUtils get them without scanning com.dravivan.framework. A JWTUtils already
 * found by component scanning is kept.
 */
@Configuration
@AutoConfigureAfter(RedisAutoConfiguration.class)
public class FrameworkAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnBean(StringRedisTemplate.class)
    public RedisService redisService(StringRedisTemplate stringRedisTemplate) {
        return new RedisService(stringRedisTemplate);
    }

    @Bean
    @ConditionalOnMissingBean
    public JWTUtils jwtUtils() {
        return new JWTUtils();
    }
}
