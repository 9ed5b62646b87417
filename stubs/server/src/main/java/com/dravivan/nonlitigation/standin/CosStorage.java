/*
 * Stands in for the object storage that the COS SDK (com.qcloud:cos_api) writes to from open's 012
 * CosUploadImpl and businessgateway's CosService. Their setting tencent.cos.endpoint
 * (http://127.0.0.1:8900/cos/{bucket}) makes the SDK send its requests to /cos/{bucket}/{key}, the
 * address also handed out to read an object back. A request whose Host names a bucket
 * ("{bucket}.cos....", key = the path), as the SDK's own naming does, is taken as object storage too.
 * Objects are kept in memory: PUT, GET, HEAD, DELETE, the multipart upload the SDK's
 * TransferManager uses for large files (initiate, list parts, upload part, complete, abort), and GET /cos/{bucket}?prefix= to list keys.
 */
package com.dravivan.nonlitigation.standin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.StreamUtils;

@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class CosStorage implements Filter {

    private static final Pattern PART = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");

    /** bucket -> key -> object */
    private final Map<String, Map<String, StoredObject>> buckets = new ConcurrentHashMap<>();
    /** uploadId -> upload in progress */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        String path = decode(request.getRequestURI());
        String host = request.getHeader("Host") == null ? "" : request.getHeader("Host").replaceFirst(":\\d+$", "");
        String bucket;
        String key;
        int cos = host.indexOf(".cos.");
        if (cos > 0 && !host.matches("[\\d.]+|localhost|\\[.*]")) {
            bucket = host.substring(0, cos);
            key = path.startsWith("/") ? path.substring(1) : path;
        } else if (path.startsWith("/cos/") && path.length() > 5) {
            String rest = path.substring(5);
            int slash = rest.indexOf('/');
            bucket = slash < 0 ? rest : rest.substring(0, slash);
            key = slash < 0 ? "" : rest.substring(slash + 1);
        } else {
            chain.doFilter(request, response);
            return;
        }
        response.setHeader("x-cos-request-id", UUID.randomUUID().toString());
        String method = request.getMethod();
        if (key.isEmpty()) {
            if ("GET".equals(method)) {
                // Only listing is answered at a bucket address. Real COS also answers bucket
                // operations such as creating, heading or deleting a bucket, and these get 405
                // here.
                list(bucket, request.getParameter("prefix"), response);
            } else {
                error(response, 405, "MethodNotAllowed", "bucket operations other than listing are not stood in");
            }
            return;
        }
        String uploadId = request.getParameter("uploadId");
        switch (method) {
            case "PUT":
                if (uploadId != null) {
                    putPart(uploadId, request, response);
                } else if (request.getHeader("x-cos-copy-source") != null) {
                    // A copy request gets 501 here, while COS copies the object named in
                    // x-cos-copy-source into the key.
                    error(response, 501, "NotImplemented", "copy is not stood in");
                } else {
                    byte[] bytes = StreamUtils.copyToByteArray(request.getInputStream());
                    StoredObject object = new StoredObject(bytes, request.getContentType(), metadata(request));
                    objects(bucket).put(key, object);
                    response.setHeader("ETag", "\"" + object.etag + "\"");
                    response.setStatus(200);
                }
                return;
            case "POST":
                if (request.getParameter("uploads") != null) {
                    initiate(bucket, key, request, response);
                } else if (uploadId != null) {
                    complete(bucket, key, uploadId, request, response);
                } else {
                    // A POST Object form upload gets 405 here, while COS accepts it as another way
                    // to write an object.
                    error(response, 405, "MethodNotAllowed", "POST object is not stood in");
                }
                return;
            case "GET":
            case "HEAD":
                if (uploadId != null && "GET".equals(method)) {
                    listParts(bucket, key, uploadId, response);
                    return;
                }
                // Range and conditional headers are ignored, so a GET always answers 200 with the
                // whole object. COS answers a range request with 206 and only the requested bytes.
                StoredObject object = objects(bucket).get(key);
                if (object == null) {
                    error(response, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                response.setStatus(200);
                response.setContentType(object.contentType == null ? "application/octet-stream" : object.contentType);
                response.setContentLength(object.bytes.length);
                response.setHeader("ETag", "\"" + object.etag + "\"");
                for (Map.Entry<String, String> meta : object.metadata.entrySet()) {
                    response.setHeader(meta.getKey(), meta.getValue());
                }
                if ("GET".equals(method)) {
                    response.getOutputStream().write(object.bytes);
                }
                return;
            case "DELETE":
                if (uploadId != null) {
                    uploads.remove(uploadId);
                } else {
                    objects(bucket).remove(key);
                }
                response.setStatus(204);
                return;
            default:
                error(response, 405, "MethodNotAllowed", method + " is not stood in");
        }
    }

    private void initiate(String bucket, String key, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        uploads.put(uploadId, new Upload(bucket, key, request.getContentType(), metadata(request)));
        xml(response, 200, "<InitiateMultipartUploadResult><Bucket>" + escape(bucket) + "</Bucket><Key>"
                + escape(key) + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
    }

    private void putPart(String uploadId, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            error(response, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        int partNumber;
        try {
            partNumber = Integer.parseInt(request.getParameter("partNumber"));
        } catch (NumberFormatException e) {
            error(response, 400, "InvalidArgument", "partNumber");
            return;
        }
        byte[] bytes = StreamUtils.copyToByteArray(request.getInputStream());
        upload.parts.put(partNumber, bytes);
        response.setHeader("ETag", "\"" + Support.md5Hex(bytes) + "\"");
        response.setStatus(200);
    }

    private void listParts(String bucket, String key, String uploadId, HttpServletResponse response)
            throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
            error(response, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        StringBuilder parts = new StringBuilder();
        int last = 0;
        for (Map.Entry<Integer, byte[]> part : upload.parts.entrySet()) {
            last = part.getKey();
            parts.append("<Part><PartNumber>").append(last).append("</PartNumber><ETag>\"")
                    .append(Support.md5Hex(part.getValue())).append("\"</ETag><Size>").append(part.getValue().length)
                    .append("</Size></Part>");
        }
        // Every part goes out in one page with IsTruncated false and MaxParts fixed at 1000. The
        // max-parts and part-number-marker parameters that COS honours are ignored here.
        xml(response, 200, "<ListPartsResult><Bucket>" + escape(bucket) + "</Bucket><Key>" + escape(key)
                + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker>"
                + "<NextPartNumberMarker>" + last + "</NextPartNumberMarker><MaxParts>1000</MaxParts>"
                + "<IsTruncated>false</IsTruncated>" + parts + "</ListPartsResult>");
    }

    private void complete(String bucket, String key, String uploadId, HttpServletRequest request,
                          HttpServletResponse response) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
            error(response, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
        Matcher matcher = PART.matcher(body);
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        int count = 0;
        // Only the part numbers are read from the completion body. The ETag listed for each part
        // is never compared with the stored part, whereas COS refuses a part whose ETag does not
        // match.
        while (matcher.find()) {
            byte[] part = upload.parts.get(Integer.parseInt(matcher.group(1)));
            if (part == null) {
                error(response, 400, "InvalidPart", "part " + matcher.group(1) + " was not uploaded");
                return;
            }
            joined.write(part);
            count++;
        }
        if (count == 0) {
            error(response, 400, "MalformedXML", "no parts listed");
            return;
        }
        StoredObject object = new StoredObject(joined.toByteArray(), upload.contentType, upload.metadata);
        objects(bucket).put(key, object);
        uploads.remove(uploadId);
        String etag = object.etag + "-" + count;
        xml(response, 200, "<CompleteMultipartUploadResult><Location>" + escape(request.getHeader("Host") + "/" + key)
                + "</Location><Bucket>" + escape(bucket) + "</Bucket><Key>" + escape(key) + "</Key><ETag>\"" + etag
                + "\"</ETag></CompleteMultipartUploadResult>");
    }

    /**
     * The listing is a JSON array of key, size and etag, where COS's GET Bucket answers a
     * ListBucketResult XML document. Only prefix is honoured, while delimiter, marker and max-keys
     * are ignored and the list is never truncated.
     */
    private void list(String bucket, String prefix, HttpServletResponse response) throws IOException {
        List<Map<String, Object>> contents = new ArrayList<>();
        for (Map.Entry<String, StoredObject> entry : objects(bucket).entrySet()) {
            if (prefix == null || entry.getKey().startsWith(prefix)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", entry.getKey());
                item.put("size", entry.getValue().bytes.length);
                item.put("etag", entry.getValue().etag);
                contents.add(item);
            }
        }
        response.setStatus(200);
        response.setContentType("application/json;charset=UTF-8");
        response.getOutputStream().write(Support.JSON.writeValueAsBytes(contents));
    }

    private Map<String, StoredObject> objects(String bucket) {
        return buckets.computeIfAbsent(bucket, b -> new ConcurrentSkipListMap<>());
    }

    private static Map<String, String> metadata(HttpServletRequest request) {
        Map<String, String> metadata = new TreeMap<>();
        for (Enumeration<String> names = request.getHeaderNames(); names.hasMoreElements(); ) {
            String name = names.nextElement();
            String lower = name.toLowerCase();
            if (lower.startsWith("x-cos-meta-") || lower.equals("content-disposition")
                    || lower.equals("cache-control") || lower.equals("content-encoding")) {
                metadata.put(lower, request.getHeader(name));
            }
        }
        return Collections.unmodifiableMap(metadata);
    }

    private static void error(HttpServletResponse response, int status, String code, String message)
            throws IOException {
        xml(response, status, "<Error><Code>" + code + "</Code><Message>" + escape(message) + "</Message><RequestId>"
                + response.getHeader("x-cos-request-id") + "</RequestId></Error>");
    }

    private static void xml(HttpServletResponse response, int status, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
        response.setStatus(status);
        response.setContentType("application/xml");
        response.setContentLength(bytes.length);
        response.getOutputStream().write(bytes);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String decode(String rawPath) {
        try {
            return URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return rawPath;
        }
    }

    static final class StoredObject {
        final byte[] bytes;
        final String contentType;
        final Map<String, String> metadata;
        final String etag;

        StoredObject(byte[] bytes, String contentType, Map<String, String> metadata) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.metadata = metadata;
            this.etag = Support.md5Hex(bytes);
        }
    }

    static final class Upload {
        final String bucket;
        final String key;
        final String contentType;
        final Map<String, String> metadata;
        final Map<Integer, byte[]> parts = new ConcurrentSkipListMap<>();

        Upload(String bucket, String key, String contentType, Map<String, String> metadata) {
            this.bucket = bucket;
            this.key = key;
            this.contentType = contentType;
            this.metadata = metadata;
        }
    }
}
