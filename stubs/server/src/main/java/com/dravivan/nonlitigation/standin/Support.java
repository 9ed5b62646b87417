/*
 * Helpers shared by the stand-in's controllers: reading a request body whether it came as JSON or
 * as form/query parameters, reading the data folder, and fetching a file a caller pointed at (only
 * from this machine).
 */
package com.dravivan.nonlitigation.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.core.io.ClassPathResource;
import org.springframework.util.DigestUtils;
import org.springframework.util.StreamUtils;

final class Support {

    static final ObjectMapper JSON = new ObjectMapper();

    private Support() {
    }

    /** JSON object body, or else the request parameters (form or query), as one map. */
    static Map<String, Object> body(HttpServletRequest request) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        String type = request.getContentType();
        if (type != null && type.toLowerCase().contains("json")) {
            byte[] bytes = StreamUtils.copyToByteArray(request.getInputStream());
            if (bytes.length > 0) {
                map.putAll(JSON.readValue(bytes, new TypeReference<Map<String, Object>>() { }));
            }
        }
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            if (!map.containsKey(entry.getKey()) && entry.getValue().length > 0) {
                map.put(entry.getKey(), entry.getValue()[0]);
            }
        }
        return map;
    }

    static String firstText(Map<String, Object> map, String... keys) {
        for (String key : keys) {
            Object value = map.get(key);
            if (value != null && !String.valueOf(value).trim().isEmpty()) {
                return String.valueOf(value).trim();
            }
        }
        return null;
    }

    static <T> T data(String name, TypeReference<T> type) {
        try (InputStream in = new ClassPathResource("data/" + name).getInputStream()) {
            return JSON.readValue(in, type);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read data/" + name, e);
        }
    }

    static String dataText(String name) {
        try (InputStream in = new ClassPathResource("data/" + name).getInputStream()) {
            return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read data/" + name, e);
        }
    }

    static String md5Hex(byte[] bytes) {
        return DigestUtils.md5DigestAsHex(bytes);
    }

    static String md5Hex(String text) {
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Last path segment of a URL, without its query. */
    static String fileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The bytes at url when it is an http(s) address on this machine (loopback) and answers 200;
     * otherwise null. No other host is ever contacted.
     */
    static byte[] fetchLocal(String url) {
        try {
            URL target = new URL(url.replace(" ", "%20"));
            String host = target.getHost();
            boolean loopback = "localhost".equalsIgnoreCase(host) || host.matches("127(\\.\\d{1,3}){3}")
                    || "[::1]".equals(host) || "::1".equals(host);
            if (!target.getProtocol().startsWith("http") || !loopback) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    StreamUtils.copy(in, out);
                    return out.toByteArray();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
