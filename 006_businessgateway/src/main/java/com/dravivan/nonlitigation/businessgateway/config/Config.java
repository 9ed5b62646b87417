/*
 * Sets up process metrics for the gateway. A customizer adds one common tag to each meter registry
 * it is applied to. Two binder beans add process memory and thread meters, which Spring Boot binds
 * to the registry at startup.
 */
package com.dravivan.nonlitigation.businessgateway.config;

import io.github.mweirauch.micrometer.jvm.extras.ProcessMemoryMetrics;
import io.github.mweirauch.micrometer.jvm.extras.ProcessThreadMetrics;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.MeterBinder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.autoconfigure.metrics.MeterRegistryCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * Loads the Dubbo references and the CaseHandleApi export from spring-web.xml, and registers
 * process memory and thread meters.
 */
@Configuration
@ImportResource("classpath:spring-web.xml")
public class Config {

    /**
     * The placeholder has no default, so the context fails to start if this property is not set.
     */
    @Value("${management.metrics.tags.application}")
    private String application;

    /**
     * The tag value is read when the lambda runs, after field injection, so it is never the unset
     * field.
     */
    @Bean
    MeterRegistryCustomizer<MeterRegistry> metricsCommonTags() {
        // Every meter is tagged application=<that property value>.
        return registry -> registry.config().commonTags("application", application);
    }

    @Bean
    public MeterBinder processMemoryMetrics() {
        return new ProcessMemoryMetrics();
    }

    @Bean
    public MeterBinder processThreadMetrics() {
        return new ProcessThreadMetrics();
    }

}
