/*
 * Starts the open-side web application, either standalone through main or inside an external
 * servlet container through the servlet initializer. Component scanning covers this package plus
 * the shared log and security packages, and no JDBC DataSource is auto-configured.
 */
package com.dravivan.nonlitigation.open;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan({"com.dravivan.nonlitigation.open", "com.dravivan.framework.log", "com.dravivan.framework.security"})
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableConfigurationProperties
public class OpenApplication extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		// An external container does not call main, so this registers the class as the
		// configuration source for that deployment path.
		return application.sources(OpenApplication.class);
	}

	public static void main(String[] args) throws Exception {
		SpringApplication.run(OpenApplication.class, args);
	}

}
