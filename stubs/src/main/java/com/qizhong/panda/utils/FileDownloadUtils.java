/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StreamUtils;

/** Streams a remote file to the HTTP response as an attachment. */
public final class FileDownloadUtils {

    private FileDownloadUtils() {
    }

    /**
     * Fetches fileUrl (sending preferer, when given, as the Referer header, as hot-link protected
     * storage requires) and writes it to the response with the given download file name.
     *
     * @throws AppException when the file cannot be fetched or written
     */
    public static void downloadFileByURL(HttpServletRequest request, HttpServletResponse response, String fileUrl,
            String fileName, String preferer) {
        if (fileUrl == null || fileUrl.trim().isEmpty()) {
            throw new AppException("文件地址为空");
        }
        URLConnection connection = null;
        try {
            connection = new URL(fileUrl.trim()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            if (preferer != null && !preferer.isEmpty()) {
                connection.setRequestProperty("Referer", preferer);
            }
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status >= 400) {
                    throw new AppException("文件下载失败，HTTP " + status);
                }
            }
            response.reset();
            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition", contentDisposition(request, fileName));
            long length = connection.getContentLengthLong();
            if (length >= 0) {
                response.setHeader("Content-Length", String.valueOf(length));
            }
            try (InputStream in = connection.getInputStream()) {
                OutputStream out = response.getOutputStream();
                StreamUtils.copy(in, out);
                out.flush();
            }
        } catch (IOException e) {
            throw new AppException("文件下载失败", e);
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static String contentDisposition(HttpServletRequest request, String fileName)
            throws UnsupportedEncodingException {
        String name = fileName == null || fileName.isEmpty() ? "file" : fileName;
        String encoded = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        String userAgent = request == null ? null : request.getHeader("User-Agent");
        if (userAgent != null && userAgent.contains("Firefox")) {
            return "attachment; filename*=UTF-8''" + encoded;
        }
        return "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded;
    }
}
