package com.dravivan.nonlitigation.businessgateway;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;

/**
 * The staff web API (/businessGateway/*). It has no database of its own: the data comes from
 * business over Dubbo, so no DataSource is auto-configured. Besides this package (006, 008's
 * common and 010's services), the shared framework log and security packages are scanned.
 */
@ComponentScan({"com.dravivan.nonlitigation.businessgateway", "com.dravivan.framework.log", "com.dravivan.framework.security"})
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableConfigurationProperties
public class BusinessGatewayApplication extends SpringBootServletInitializer {

    // Used only when deployed as a WAR in an external servlet container, where main is not called.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(BusinessGatewayApplication.class);
    }

    public static void main(String[] args) throws Exception {
        SpringApplication.run(BusinessGatewayApplication.class, args);
    }

}
