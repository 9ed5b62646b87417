package com.dravivan.nonlitigation.open.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Plain HTTP calls that return the response body as text. Text is read and written as UTF-8.
 * A non-2xx answer does not throw: it is logged and its body is returned like any other, so the
 * caller's own check of the body decides. A connection or I/O failure throws
 * org.springframework.web.client.ResourceAccessException.
 */
public final class RestTemplateUtil {

    private static final Logger log = LoggerFactory.getLogger(RestTemplateUtil.class);

    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;
    private static final int READ_TIMEOUT_MILLIS = 60_000;

    private static final RestTemplate REST_TEMPLATE = newRestTemplate();

    private RestTemplateUtil() {
    }

    /**
     * POSTs params as a JSON body (application/json;charset=UTF-8).
     *
     * @param header extra request headers, may be null
     * @return the response body, null when there is none
     */
    public static String postHttp(String url, JSONObject params, Map<String, String> header) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        addHeaders(headers, header);
        HttpEntity<String> entity = new HttpEntity<>(params == null ? null : params.toJSONString(), headers);
        return bodyOf(url, REST_TEMPLATE.exchange(url, HttpMethod.POST, entity, String.class));
    }

    /**
     * POSTs params as multipart/form-data; Resource values (files, streams) become file parts.
     * The boundary is added to the Content-Type whatever the header map says.
     *
     * @param header extra request headers, may be null
     * @return the response body, null when there is none
     */
    public static String postMultipart(String url, MultiValueMap<String, Object> params,
                                       Map<String, String> header) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        addHeaders(headers, header);
        HttpEntity<MultiValueMap<String, Object>> entity = new HttpEntity<>(params, headers);
        return bodyOf(url, REST_TEMPLATE.exchange(url, HttpMethod.POST, entity, String.class));
    }

    /**
     * GETs url, with params appended as encoded query parameters (a null value gives a bare name).
     *
     * @param params query parameters, may be null
     * @param header extra request headers, may be null
     * @return the response body, null when there is none
     */
    public static String get(String url, Map<String, ?> params, Map<String, String> header) {
        HttpHeaders headers = new HttpHeaders();
        addHeaders(headers, header);
        URI uri = buildUri(url, params);
        return bodyOf(url, REST_TEMPLATE.exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class));
    }

    /**
     * A RestTemplate with this class's timeouts, UTF-8 text and no exception on non-2xx answers.
     * Also used by HttpClientUtils.
     */
    static RestTemplate newRestTemplate() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        factory.setReadTimeout(READ_TIMEOUT_MILLIS);
        RestTemplate restTemplate = new RestTemplate(factory);
        List<HttpMessageConverter<?>> converters = restTemplate.getMessageConverters();
        for (int i = 0; i < converters.size(); i++) {
            if (converters.get(i) instanceof StringHttpMessageConverter) {
                StringHttpMessageConverter utf8 = new StringHttpMessageConverter(StandardCharsets.UTF_8);
                utf8.setWriteAcceptCharset(false);
                converters.set(i, utf8);
            }
        }
        restTemplate.setErrorHandler(new ResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) {
                return false;
            }

            @Override
            public void handleError(ClientHttpResponse response) {
                // hasError is always false
            }
        });
        return restTemplate;
    }

    private static URI buildUri(String url, Map<String, ?> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(url);
        Map<String, Object> values = new HashMap<>();
        if (params != null) {
            int i = 0;
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    builder.queryParam(entry.getKey());
                } else {
                    // values go in as template variables so that they are fully encoded
                    String var = "p" + i++;
                    builder.queryParam(entry.getKey(), "{" + var + "}");
                    values.put(var, entry.getValue());
                }
            }
        }
        return builder.encode().buildAndExpand(values).toUri();
    }

    private static void addHeaders(HttpHeaders headers, Map<String, String> header) {
        if (header != null) {
            header.forEach(headers::set);
        }
    }

    private static String bodyOf(String url, ResponseEntity<String> response) {
        if (!response.getStatusCode().is2xxSuccessful()) {
            log.warn("HTTP {} from {}: {}", response.getStatusCodeValue(), url, response.getBody());
        }
        return response.getBody();
    }
}
