/*
 * Wraps controller methods in an around advice that times each call, assigns a request id and
 * forwards tracing and locale context to downstream Dubbo calls. handleControllerMethod fills the
 * MDC, the RequestIdUtils holder and the RpcContext attachments before it proceeds. In its finally
 * block it builds a log entry through processLogInfo, which reads the current servlet request and
 * calls getRequestBodyParam to include the body arguments. The entry shows the id chain as the
 * current id followed by the id handed to the next hop.
 */
package com.dravivan.nonlitigation.open.aspect;

import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.context.AppNameContextHolder;
import com.dravivan.framework.domain.PlatformConfig;
import com.dravivan.framework.util.RequestIdUtils;
import com.google.common.base.Stopwatch;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.aop.aspectj.MethodInvocationProceedingJoinPoint;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 功能概要：请求日志切面
 */
@Component
@Aspect
public class RequestLog {

    private static final Logger log = LoggerFactory.getLogger(RequestLog.class);

    /**
     * This is matched as a substring of the request URI, so any URI that contains it, at any
     * depth, is left out of the log.
     */
    private static final String INDEX_URL = "index.html";

    /**
     * Matches any method of any type in the controller package or its subpackages, whatever its
     * return type and arguments.
     */
    @Pointcut("execution(* com.dravivan.nonlitigation.open.controller..*.*(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object handleControllerMethod(ProceedingJoinPoint pjp) throws Throwable {

        // 开始计时
        Stopwatch stopwatch = Stopwatch.createStarted();

        Object apiResponse = null;
        // 设置请求id
        String requestId = RequestIdUtils.generateDefaultRequestId();
        // The MDC key lets log patterns print this request's id on each line logged by this
        // thread.
        MDC.put("REQUEST_ID", requestId);
        RequestIdUtils.setRequestId(requestId);
        // This is called after setRequestId, and the provider receives this child id rather than
        // the current one.
        String nextStepRequestId = RequestIdUtils.generateNextRequestId();
        // 传递requestId到下一调用
        RpcContext.getContext().setAttachment("REQUEST_ID", nextStepRequestId);

        // 平台信息
        String currentPlatform = PlatformConfig.getPlatform();
        // 子系统
        String system = PlatformConfig.getSystem();

        // 设置国际化
        String language = LocaleContextHolder.getLocale().toString();
        // Attachments set here travel with the next Dubbo invocation made on this thread, so the
        // downstream service sees the caller's locale, platform, subsystem and app name.
        RpcContext.getContext().setAttachment("LANGUAGE", language);
        // 平台信息
        RpcContext.getContext().setAttachment("platform", currentPlatform);
        // 子系统
        RpcContext.getContext().setAttachment("system", system);
        RpcContext.getContext().setAttachment("appName", AppNameContextHolder.getAppName());

        // This stays 0 if proceed throws, because the stopwatch is read only on success, so a
        // failed call is logged with zero elapsed time and a null return value.
        long consumeTime = 0;

        try {
            // The original argument array is passed on unchanged.
            apiResponse = pjp.proceed(pjp.getArgs());
            consumeTime = stopwatch.stop().elapsed(TimeUnit.MILLISECONDS);
        } finally {
            // This runs on both success and exception, and an exception from proceed still
            // propagates after the log line is written.
            String message = processLogInfo(pjp, consumeTime, apiResponse, nextStepRequestId);
            if (message != null) {
                log.info(message);
            }
        }
        return apiResponse;
    }

    private String processLogInfo(ProceedingJoinPoint pjp, long consumeTime, Object apiResponse, String nextStepRequestId) {
        // This is null outside a servlet request thread, in which case nothing is appended and an
        // empty string is returned.
        ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        StringBuilder sb = new StringBuilder();
        if (sra != null) {
            HttpServletRequest request = sra.getRequest();
            String url = request.getRequestURI();
            // 跳过WebUI请求日志
            if (url.contains(INDEX_URL)) {
                return null;
            }

            String requestId = RequestIdUtils.getRequestId();

            // The id line is written only when an id was stored; for example, ids A and B produce
            // "[A >>> B]".
            if (requestId != null && !requestId.isEmpty()) {
                sb.append("\n [");
                sb.append(requestId);
                sb.append(" >>> ");
                sb.append(nextStepRequestId);
                sb.append("]\n");
            }
            sb.append(" 请求地址：");
            sb.append(request.getRequestURI());
            sb.append("\n");
            sb.append(" 执行耗时：");
            sb.append(consumeTime);
            sb.append("\n");
            sb.append(" 请求参数：");
            // Query and form parameters are serialized as a map from each name to its array of
            // values.
            sb.append(JSONObject.toJSONString(request.getParameterMap()));
            sb.append("\n");
            sb.append(" 请求体：");
            sb.append(JSONObject.toJSONString(getRequestBodyParam(pjp)));
            sb.append("\n");
            sb.append(" 返回值：");
            sb.append(JSONObject.toJSONString(apiResponse));
            sb.append("\n");
        }
        return sb.toString();
    }

    private Optional<Object> getRequestBodyParam(JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        if (joinPoint instanceof MethodInvocationProceedingJoinPoint && signature instanceof MethodSignature) {
            MethodSignature methodSignature = (MethodSignature) signature;
            Method method = methodSignature.getMethod();
            Parameter[] methodParameters = method.getParameters();
            if (null != methodParameters) {
                boolean hasRequestBody = Arrays.stream(methodParameters).anyMatch(p -> AnnotationUtils.findAnnotation(p, RequestBody.class) != null);
                if (hasRequestBody) {
                    // Arguments keep their declared order, and a null argument is kept because
                    // instanceof is false for null.
                    return Optional.of(
                            Arrays.stream(joinPoint.getArgs())
                                    .filter(arg -> !(arg instanceof HttpServletRequest) && !(arg instanceof HttpServletResponse))
                                    .collect(Collectors.toList())
                    );
                }
            }
        }
        return Optional.empty();
    }


}
