/*
 * Runs while the bean factory is post-processed, before ordinary beans are created. It sets the
 * JVM-wide system property rocketmq.client.log.loadconfig to false and prints a marker line to
 * standard output.
 */
package com.dravivan.nonlitigation.open.security;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

@Component
public class  ABeanFactoryPostProcessor implements BeanFactoryPostProcessor {

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {
        System.out.println("------------->设置rocketmq.client.log.loadconfig");
        System.setProperty("rocketmq.client.log.loadconfig", "false");
    }
}
