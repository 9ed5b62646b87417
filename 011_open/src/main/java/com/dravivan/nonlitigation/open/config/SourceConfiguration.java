/*
 * Serves stored files through a virtual URL prefix. Any path under source.virtual-data is resolved
 * against the location in source.data-path.
 */
package com.dravivan.nonlitigation.open.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class SourceConfiguration implements WebMvcConfigurer {

    /**
     * 虚拟资源路径
     */
    @Value("${source.virtual-data}")
    private String virtualPath;
    /**
     * 实际资源路径
     */
    @Value("${source.data-path}")
    private String dataPath;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler(virtualPath + "**").addResourceLocations(dataPath);
    }
}
