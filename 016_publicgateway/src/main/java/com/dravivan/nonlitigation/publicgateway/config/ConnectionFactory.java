package com.dravivan.nonlitigation.publicgateway.config;

import java.nio.charset.StandardCharsets;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Builds the RestTemplate the gateway uses for outside HTTP calls (RestTemplateConfig).
 */
public final class ConnectionFactory {

    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;
    private static final int READ_TIMEOUT_MILLIS = 30_000;

    private ConnectionFactory() {
    }

    /**
     * A RestTemplate with connect and read timeouts that reads and writes text as UTF-8.
     */
    public static RestTemplate getRestTemplateFactory() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        factory.setReadTimeout(READ_TIMEOUT_MILLIS);
        RestTemplate restTemplate = new RestTemplate(factory);
        restTemplate.getMessageConverters().replaceAll(converter -> converter instanceof StringHttpMessageConverter
                ? new StringHttpMessageConverter(StandardCharsets.UTF_8) : converter);
        return restTemplate;
    }
}
