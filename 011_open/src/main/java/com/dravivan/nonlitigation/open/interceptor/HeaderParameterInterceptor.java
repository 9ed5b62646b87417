/*
 * Spring MVC interceptor that adds CORS headers to every response, stops preflight OPTIONS
 * requests there, and decides whether other requests reach their handler. preHandle first matches
 * the request URI against the wildcard patterns in excludeUrls through checkPass. Matching URIs,
 * and swagger or api-docs paths, pass unchecked. All other requests go to checkHeaderParameters,
 * which lets GET through and requires client headers on other methods depending on cType. Along
 * the way it stores the lower-cased appName in AppNameContextHolder.
 */
package com.dravivan.nonlitigation.open.interceptor;

import com.dravivan.framework.context.AppNameContextHolder;
import com.dravivan.framework.enums.CTypeEnums;
import com.dravivan.framework.util.StringUtils;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class HeaderParameterInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(HeaderParameterInterceptor.class);

    /**
     * 要排除的不验证的URL地址
     */
    private List<String> excludeUrls = Lists.newArrayList();

    /**
     * 设置跨域响应头，并对非排除地址检查请求头
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // These headers are set before any check, so rejected requests and preflights carry them
        // too.
        response.setHeader("Access-Control-Allow-Origin", "*");
        response.setHeader("Access-Control-Allow-Methods", "*");
        response.setHeader("Access-Control-Allow-Headers", "Origin,Content-Type,Accept,token,X-Requested-With,JWTToken,cType,deviceId,deviceModel,osVersion,appVersion,timer,appName,lang");
        response.setHeader("Access-Control-Allow-Credentials", "true");
        response.setHeader("Access-Control-Max-Age", "86400");
        // Returning false for a preflight ends the chain without running a controller, since the
        // browser only needs the headers above.
        if (HttpMethod.OPTIONS.matches(request.getMethod())) {
            return false;
        }
        String requestUrl = request.getRequestURI();
        String jwtToken = "";
        // A match on any exclude pattern skips every later check.
        boolean passFlag = this.checkPass(this.excludeUrls, jwtToken, requestUrl);
        if (passFlag) {
            return true;
        }
        // This is a substring test anywhere in the URI, so for example "/open/v2/api-docs" passes
        // without any headers.
        if (!request.getRequestURI().contains("swagger") && !request.getRequestURI().contains("v2/api-docs")) {
            return this.checkHeaderParameters(request, response, jwtToken);
        }
        return true;
    }

    /**
     * 界面是否不需要判断
     */
    public boolean checkPass(List<String> excludeUrls, String excludeUrl, String requestUrl) {
        boolean returnFlag = false;
        boolean passFlag;
        // A null or empty pattern list yields false, so the URI goes on to the header check.
        if (excludeUrls != null && excludeUrls.size() > 0) {
            Iterator excludeUrlIterator = excludeUrls.iterator();

            while (excludeUrlIterator.hasNext()) {
                excludeUrl = (String) excludeUrlIterator.next();
                // The method returns on the first match, so the order of the patterns does not
                // change the result.
                passFlag = StringUtils.simpleWildcardMatch(excludeUrl, requestUrl);
                if (passFlag) {
                    return passFlag;
                }
            }
        }
        return returnFlag;
    }

    /**
     * 检查请求头参数，并记录appName
     */
    public boolean checkHeaderParameters(HttpServletRequest request, HttpServletResponse response, String jwtToken) throws IOException {
        // GET requests pass with no header requirement, and they also skip the appName capture
        // below.
        if (RequestMethod.GET.name().equalsIgnoreCase(request.getMethod())) {
            return true;
        } else {
            Boolean checkPassFlag = true;
            jwtToken = request.getHeader("JWTToken");
            request.getHeader("lang");
            String deviceId = request.getHeader("deviceId");
            String deviceModel = request.getHeader("deviceModel");
            String cType = request.getHeader("cType");
            String appVersion = request.getHeader("appVersion");
            String osVersion = request.getHeader("osVersion");
            String appName = request.getHeader("appName");
            // appName is recorded before validation, even if a later check fails, and it is
            // lower-cased, so "MyApp" is stored as "myapp".
            if (StringUtils.isNotBlank(appName)) {
                AppNameContextHolder.setAppName(appName.toLowerCase());
            }
            // Every non-GET request needs both cType and appName.
            if (StringUtils.isBlank(cType) || StringUtils.isBlank(appName)) {
                checkPassFlag = false;
            }
            // WECHAT clients also need deviceModel and osVersion, and the cType comparison ignores
            // case.
            if (checkPassFlag && CTypeEnums.WECHAT.name().equalsIgnoreCase(cType) && (StringUtils.isBlank(deviceModel) || StringUtils.isBlank(osVersion))) {
                checkPassFlag = false;
            }

            // ANDROID and IOS clients also need deviceId, deviceModel, osVersion and appVersion.
            // For example, cType "ios" without deviceId fails here. Any other non-blank cType
            // needs nothing more.
            if (checkPassFlag && (CTypeEnums.ANDROID.name().equalsIgnoreCase(cType) || CTypeEnums.IOS.name().equalsIgnoreCase(cType)) && (StringUtils.isBlank(deviceId) || StringUtils.isBlank(deviceModel) || StringUtils.isBlank(osVersion) || StringUtils.isBlank(appVersion) || StringUtils.isBlank(appName))) {
                checkPassFlag = false;
            }

            // When this is false, preHandle returns false and the handler is not invoked. Nothing
            // is written to the response body here.
            return checkPassFlag;
        }
    }
}
