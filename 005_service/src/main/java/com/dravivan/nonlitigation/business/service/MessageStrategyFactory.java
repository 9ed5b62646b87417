/*
 * Selects a MessageStrategy bean by a numeric type. At startup, init copies every MessageStrategy
 * bean from the Spring context into a static map keyed by bean name. createStrategy then scans
 * those beans for one whose MessageType annotation type equals the requested value.
 */
package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.common.annotation.MessageType;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class MessageStrategyFactory {

    /**
     * Static, so every factory instance shares it; init fills it, and createStrategy only reads
     * it.
     */
    private static final Map<String, MessageStrategy> STRATEGY_BEAN_CACHE = Maps.newConcurrentMap();

    @Autowired
    private ApplicationContext applicationContext;

    public MessageStrategy createStrategy(Integer type) {
        // Linear scan; if two beans declare the same type, whichever the map yields first wins.
        Optional<MessageStrategy> strategyOptional =STRATEGY_BEAN_CACHE.entrySet().stream()
                .map(Map.Entry::getValue)
                .map(x -> {
                    // 1. 拿到类上的注解
                    MessageType validScene = x.getClass().getDeclaredAnnotation(MessageType.class);
                    // 2. 拿到类上注解内容
                    if (Objects.equals(validScene.type(), type)) {
                        return x;// 3. 说明找到合适的组件
                    }
                    return null;
                }).filter(Objects::nonNull)
                .findFirst();
        if (strategyOptional.isPresent()) {
            return strategyOptional.get(); // 返回真实在处理
        }
        // Reached when no bean's annotation type matches, including when the cache is still empty.
        throw new RuntimeException("策略获得失败");
    }

    @PostConstruct
    private void init() {
        STRATEGY_BEAN_CACHE.putAll(applicationContext.getBeansOfType(MessageStrategy.class));
    }
}
