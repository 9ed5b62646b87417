package com.dravivan.nonlitigation.publicgateway.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * The client address of a request, as seen through proxies.
 */
public final class IpUtil {

    private static final String UNKNOWN = "unknown";

    private static final String[] PROXY_HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP"};

    private IpUtil() {
    }

    /**
     * The first address in the first proxy header that has one (X-Forwarded-For lists the client
     * first), else the address of the connection.
     */
    public static String getIpAddr(HttpServletRequest request) {
        for (String header : PROXY_HEADERS) {
            String value = request.getHeader(header);
            if (StringUtils.isNotBlank(value) && !UNKNOWN.equalsIgnoreCase(value)) {
                return value.split(",")[0].trim();
            }
        }
        return request.getRemoteAddr();
    }
}
