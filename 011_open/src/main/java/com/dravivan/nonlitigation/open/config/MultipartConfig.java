/*
 * Limits multipart uploads to 512MB per file and 1024MB per whole request. A request may therefore
 * carry several large files as long as their combined size stays within the request limit.
 */
package com.dravivan.nonlitigation.open.config;

import javax.servlet.MultipartConfigElement;

import org.springframework.boot.web.servlet.MultipartConfigFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MultipartConfig {

    /**
     * SpringBoot 文件上传设置
     */
    @Bean
    MultipartConfigElement multipartConfigElement() {
        MultipartConfigFactory factory = new MultipartConfigFactory();
        factory.setMaxFileSize("512MB");
        factory.setMaxRequestSize("1024MB");
        return factory.createMultipartConfig();
    }
}
