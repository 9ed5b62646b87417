/*
 * Runs before each mapped handler to add CORS response headers and to check that non-GET requests
 * carry the client headers their terminal type requires. OPTIONS requests stop here once the
 * headers are set. Swagger paths and GET requests pass without checks. A failed check writes a
 * JSON error body itself and returns false, so the controller never runs. The appName header, when
 * present, is stored lowercased in AppNameContextHolder for later code to read.
 */
package com.dravivan.nonlitigation.businessgateway.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.context.AppNameContextHolder;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.enums.CTypeEnums;
import com.dravivan.framework.util.StringUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 校验header 中参数,校验不通过返回错误结果
 */
public class HeaderParameterInterceptor extends HandlerInterceptorAdapter {
    
    private static final Logger log = LoggerFactory.getLogger(HeaderParameterInterceptor.class);
    
    private static final String SWAGGER_URL = "swagger";
    
    private static final String SWAGGER_API_URL = "v2/api-docs";
    
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // These headers are set before any check, so preflight replies and rejected requests carry
        // them too.
        response.setHeader("Access-Control-Allow-Origin", "*");
        response.setHeader("Access-Control-Allow-Methods", "*");
        response.setHeader("Access-Control-Allow-Headers", "x-s-i,x-s-o,Origin,Content-Type,Accept,token,X-Requested-With,JWTToken,cType,deviceId,deviceModel,osVersion,appVersion,timer,appName,lang");
        response.setHeader("Access-Control-Allow-Credentials", "true");
        response.setHeader("Access-Control-Max-Age", "86400");
        boolean checkPassFlag = true;
        // Returning false ends a preflight here with only the CORS headers and no body, and no
        // controller is invoked.
        if (HttpMethod.OPTIONS.matches(request.getMethod())) {
            return false;
        }
        // Substring match anywhere in the URI, so any path containing "swagger" or "v2/api-docs"
        // skips the header check.
        if (!request.getRequestURI().contains(SWAGGER_URL) && !request.getRequestURI().contains(SWAGGER_API_URL)) {
            checkPassFlag = checkHeaderParameters(request, response);
        }
        return checkPassFlag;
    }
    
    private boolean checkHeaderParameters(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        // GET requests are never header-checked, whatever their headers.
        if (RequestMethod.GET.name().equalsIgnoreCase(request.getMethod())) {
            return true;
        }
        boolean checkPassFlag = true;
        // 设备id
        String deviceId = request.getHeader("deviceId");
        // 手机型号
        String deviceModel = request.getHeader("deviceModel");
        // 终端类型,有效值为 PC(电脑端 ),WECHAT(微信端),ANDROID(安卓APP),IOS(苹果APP);必须参数
        String cType = request.getHeader("cType");
        // app 版本号(名称)
        String appVersion = request.getHeader("appVersion");
        // 操作系统版本号
        String osVersion = request.getHeader("osVersion");
        // appName 必须携带
        String appName = request.getHeader("appName");
        // Stored before validation, so appName is set even when a later check rejects the request.
        if (StringUtils.isNotBlank(appName)) {
            AppNameContextHolder.setAppName(appName.toLowerCase()); // 设置appName
        }
        // cType and appName are required for every terminal type.
        if (StringUtils.isBlank(cType) || StringUtils.isBlank(appName)) {
            checkPassFlag = false;
        }
        // For WECHAT, deviceModel and osVersion are also required; the match ignores case, so
        // "wechat" counts.
        if (checkPassFlag && CTypeEnums.WECHAT.name().equalsIgnoreCase(cType)
                && (StringUtils.isBlank(deviceModel) || StringUtils.isBlank(osVersion))) {
            checkPassFlag = false;
        }
        // ANDROID and IOS need every device header; for example cType "ios" without deviceId
        // fails. Other types such as PC need only cType and appName.
        if (checkPassFlag && (CTypeEnums.ANDROID.name().equalsIgnoreCase(cType)
                || CTypeEnums.IOS.name().equalsIgnoreCase(cType)) && (StringUtils.isBlank(deviceId)
                || StringUtils.isBlank(deviceModel) || StringUtils.isBlank(osVersion)
                || StringUtils.isBlank(appVersion) || StringUtils.isBlank(appName))) {
            checkPassFlag = false;
        }

        // Failure is sent as HTTP 200 with the error code in the JSON body, and false stops the
        // handler chain.
        if (!checkPassFlag) {
            response.setStatus(HttpServletResponse.SC_OK);
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().print(
                    JSONObject.toJSONString(APIResult.failed(APIResultCodeEnums.HEADER_PARAMETER_VALIDATE_FAIL,
                            APIResultCodeEnums.HEADER_PARAMETER_VALIDATE_FAIL.desc())));
            return false;
        }
        return true;
    }
}
