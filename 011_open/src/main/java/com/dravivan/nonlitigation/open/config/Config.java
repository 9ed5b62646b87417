/*
 * Adds metrics setup next to the bean definitions imported from spring-web.xml. Every meter gets
 * an "application" tag whose value comes from configuration, and binders for process memory and
 * process threads are registered so that Micrometer reports those process-level figures.
 */
package com.dravivan.nonlitigation.open.config;

import io.github.mweirauch.micrometer.jvm.extras.ProcessMemoryMetrics;
import io.github.mweirauch.micrometer.jvm.extras.ProcessThreadMetrics;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.MeterBinder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.autoconfigure.metrics.MeterRegistryCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource("classpath:spring-web.xml")
public class Config {

	/**
	 * The property has no default, so startup fails if it cannot be resolved.
	 */
	@Value(value = "${management.metrics.tags.application}")
	private String application;

	@Bean
	MeterRegistryCustomizer<MeterRegistry> metricsCommonTags() {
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
