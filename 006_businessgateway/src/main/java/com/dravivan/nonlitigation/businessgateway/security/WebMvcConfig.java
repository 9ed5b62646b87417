/*
 * Registers one CORS mapping for every path, with its allowed origin taken from configuration.
 */
package com.dravivan.nonlitigation.businessgateway.security;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Value("${spring.security.allowCorsOrigin}")
    private String allowCorsOrigin;

    @Override
    public void addCorsMappings(CorsRegistry registry) {
        // Only the single configured spring.security.allowCorsOrigin value is passed as the
        // origin. All headers and all methods are allowed.
        registry.addMapping("/**")
                .allowedOrigins(allowCorsOrigin)
                .allowedHeaders("*")
                .allowedMethods("*");
    }
}
