package com.dravivan.nonlitigation.open.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * JSON POST that hands back the whole response (status, headers, body). A non-2xx answer does not
 * throw; it is returned like any other. A connection or I/O failure throws
 * org.springframework.web.client.ResourceAccessException.
 */
public final class HttpClientUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpClientUtils.class);

    private static final RestTemplate REST_TEMPLATE = RestTemplateUtil.newRestTemplate();

    private HttpClientUtils() {
    }

    /**
     * POSTs params as a JSON body (application/json;charset=UTF-8) and reads the body as
     * responseType.
     *
     * @param headers extra request headers, may be null
     */
    public static <T> ResponseEntity<T> postForEntity(String url, Map<String, String> headers,
                                                      JSONObject params, Class<T> responseType) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
        if (headers != null) {
            headers.forEach(httpHeaders::set);
        }
        HttpEntity<String> entity = new HttpEntity<>(params == null ? null : params.toJSONString(), httpHeaders);
        ResponseEntity<T> response = REST_TEMPLATE.postForEntity(url, entity, responseType);
        if (!response.getStatusCode().is2xxSuccessful()) {
            log.warn("HTTP {} from {}", response.getStatusCodeValue(), url);
        }
        return response;
    }
}
