package com.dravivan.nonlitigation.business.common.utils;

import java.util.UUID;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the Spring ApplicationContext for code that is not a bean, and offers id generation.
 * The context is available only once this class has been registered as a bean in the running
 * application; until then getApplicationContext returns null. randomUUID needs no context.
 */
@Component
public class ApplicationUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        ApplicationUtils.applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * A new random (version 4) UUID as 32 lower-case hex characters without dashes, suitable for a
     * varchar(32) primary key.
     */
    public static String randomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

}
