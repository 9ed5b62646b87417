package com.dravivan.nonlitigation.business.common.utils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * HTTP calls to outside systems, made with a shared Spring RestTemplate.
 *
 * <p>Request objects are written as JSON with fastjson (a String or byte[] body is sent as it is),
 * and response bodies are read as UTF-8 unless the response names another charset, then parsed
 * with fastjson into the requested type, so a fastjson JSONObject comes back with nested
 * JSONObject/JSONArray values. String and byte[] response types get the raw body; an empty body
 * gives a null body. A 4xx or 5xx answer throws the RestTemplate's HttpStatusCodeException, and
 * connection problems throw ResourceAccessException.
 */
public final class HttpUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);

    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;

    private static final int READ_TIMEOUT_MILLIS = 60_000;

    private static final RestTemplate REST_TEMPLATE = createRestTemplate();

    private HttpUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    private static RestTemplate createRestTemplate() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        factory.setReadTimeout(READ_TIMEOUT_MILLIS);
        return new RestTemplate(factory);
    }

    /**
     * GET request. The URL may already carry its query string.
     */
    public static <T> ResponseEntity<T> get(String url, Class<T> responseType) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.ALL));
        return exchange(url, HttpMethod.GET, new HttpEntity<>(headers), responseType);
    }

    /**
     * POST with a JSON body and no extra headers.
     */
    public static <T> ResponseEntity<T> post(String url, Object body, Class<T> responseType) {
        return post(url, null, body, responseType);
    }

    /**
     * POST with a JSON body. Every entry of headers is sent as a request header (its value as
     * text); null keys or values are skipped, and a null map sends none.
     */
    public static <T> ResponseEntity<T> post(String url, Map<?, ?> headers, Object body, Class<T> responseType) {
        HttpHeaders httpHeaders = toHttpHeaders(headers);
        httpHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
        httpHeaders.setAccept(Collections.singletonList(MediaType.ALL));
        return exchange(url, HttpMethod.POST, new HttpEntity<>(toJsonBytes(body), httpHeaders), responseType);
    }

    /**
     * Uploads one file as multipart/form-data under the part name fileParamName and returns the
     * response body as text. The headers map is sent as request headers, as in
     * {@link #post(String, Map, Object, Class)}.
     */
    public static String doPostFileUpload(String url, Map<?, ?> headers, File file, String fileParamName) {
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("File to upload does not exist: " + file);
        }
        HttpHeaders httpHeaders = toHttpHeaders(headers);
        httpHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);
        httpHeaders.setAccept(Collections.singletonList(MediaType.ALL));
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add(fileParamName, new FileSystemResource(file));
        ResponseEntity<String> response =
                exchange(url, HttpMethod.POST, new HttpEntity<>(parts, httpHeaders), String.class);
        return response.getBody();
    }

    /**
     * Downloads a URL into a new temporary file and returns it. The file keeps the extension of the
     * URL's last path segment (for example ".pdf"); the caller deletes it when done. A failed
     * download leaves no file behind.
     */
    public static File urlToFile(String fileUrl) {
        URI uri = toUri(fileUrl);
        File file;
        try {
            file = File.createTempFile("download-", extensionOf(uri.getPath()));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create a temporary file for " + fileUrl, e);
        }
        try {
            REST_TEMPLATE.execute(uri, HttpMethod.GET, null, response -> {
                try (InputStream in = response.getBody()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return null;
            });
        } catch (RuntimeException e) {
            if (!file.delete()) {
                file.deleteOnExit();
            }
            throw e;
        }
        return file;
    }

    private static <T> ResponseEntity<T> exchange(String url, HttpMethod method, HttpEntity<?> entity,
                                                  Class<T> responseType) {
        URI uri = toUri(url);
        log.debug("HTTP {} {}", method, uri);
        ResponseEntity<byte[]> raw = REST_TEMPLATE.exchange(uri, method, entity, byte[].class);
        return new ResponseEntity<>(convert(raw, responseType), raw.getHeaders(), raw.getStatusCode());
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(ResponseEntity<byte[]> raw, Class<T> responseType) {
        byte[] body = raw.getBody();
        if (responseType == byte[].class) {
            return (T) body;
        }
        if (body == null || body.length == 0) {
            return null;
        }
        MediaType contentType = raw.getHeaders().getContentType();
        Charset charset = contentType != null && contentType.getCharset() != null
                ? contentType.getCharset() : StandardCharsets.UTF_8;
        String text = new String(body, charset);
        if (responseType == String.class) {
            return (T) text;
        }
        return JSON.parseObject(text, responseType);
    }

    private static byte[] toJsonBytes(Object body) {
        if (body == null) {
            return new byte[0];
        }
        if (body instanceof byte[]) {
            return (byte[]) body;
        }
        String json = body instanceof String ? (String) body : JSON.toJSONString(body);
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static HttpHeaders toHttpHeaders(Map<?, ?> headers) {
        HttpHeaders httpHeaders = new HttpHeaders();
        if (headers != null) {
            for (Map.Entry<?, ?> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    httpHeaders.set(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return httpHeaders;
    }

    /**
     * Uses the URL as it is when it is already a valid URI (so existing %-escapes are kept, and
     * non-ASCII characters are escaped); otherwise, for example with spaces, its components are
     * encoded.
     */
    private static URI toUri(String url) {
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("URL must not be empty");
        }
        String trimmed = url.trim();
        try {
            return new URI(new URI(trimmed).toASCIIString());
        } catch (URISyntaxException e) {
            return UriComponentsBuilder.fromHttpUrl(trimmed).build().encode().toUri();
        }
    }

    private static String extensionOf(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String extension = name.substring(dot);
        return extension.matches("\\.[A-Za-z0-9]{1,10}") ? extension : null;
    }

}
