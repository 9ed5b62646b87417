/*
 * Exposes the RestTemplate produced by ConnectionFactory as a Spring bean for injection elsewhere
 * in the gateway.
 */
package com.dravivan.nonlitigation.publicgateway.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate getRestTemplate() {
        return ConnectionFactory.getRestTemplateFactory();
    }
}
