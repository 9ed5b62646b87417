/*
 * Boots the public gateway as a Spring Boot application, standalone through main or inside a
 * servlet container through configure. Datasource auto-configuration is turned off, and component
 * scanning is widened to the framework log and security packages.
 */
package com.dravivan.nonlitigation.publicgateway;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;

/**
 * Excluding DataSourceAutoConfiguration stops Spring Boot from building a JDBC DataSource for this
 * application.
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@ComponentScan({"com.dravivan.nonlitigation.publicgateway","com.dravivan.framework.log","com.dravivan.framework.security"})
public class PublicGatewayApplication extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        // Used when deployed as a WAR, where the container calls this instead of main.
        return application.sources(PublicGatewayApplication.class);
    }

    public static void main(String[] args) throws Exception {
        SpringApplication.run(PublicGatewayApplication.class, args);
    }
}
