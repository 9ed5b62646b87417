/*
 * Wraps every controller method in around advice that tags the request for tracing and logs a
 * summary when the call ends. Before the call it creates a request ID for MDC and RequestIdUtils,
 * derives a next-step ID, and puts that ID with locale, platform, system and app name into the
 * Dubbo RpcContext attachments. Downstream Dubbo calls made by the controller therefore carry
 * them. After the call, even when it throws, it builds and logs the URI, elapsed time, query
 * parameters, body arguments and return value, skipping index page requests.
 */
package com.dravivan.nonlitigation.publicgateway.aspect;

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
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class RequestLog {

    private static final Logger log = LoggerFactory.getLogger(RequestLog.class);
    private static final String INDEX_URL = "index.html";

    /**
     * Matches any method, with any return type and arguments, of any class in the controller
     * package or its subpackages.
     */
    @Pointcut("execution(* com.dravivan.nonlitigation.publicgateway.controller..*.*(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object handleControllerMethod(ProceedingJoinPoint pjp) throws Throwable {
        // Started before the ID and attachment setup, so the measured time includes that setup as
        // well as the controller call.
        Stopwatch stopwatch = Stopwatch.createStarted();
        Object apiResponse = null;
        String requestId = RequestIdUtils.generateDefaultRequestId();
        MDC.put("REQUEST_ID", requestId);
        RequestIdUtils.setRequestId(requestId);
        // The current ID stays in this service's logs, while the next-step ID is what downstream
        // calls receive; the log header prints them as "[current >>> next]" to link the two.
        String nextStepRequestId = RequestIdUtils.generateNextRequestId();
        RpcContext.getContext().setAttachment("REQUEST_ID", nextStepRequestId);
        String currentPlatform = PlatformConfig.getPlatform();
        String system = PlatformConfig.getSystem();
        //设置：DUBBO内部语言的处理传递
        RpcContext.getContext().setAttachment("LANGUAGE", LocaleContextHolder.getLocale().toString());
        // These attachments must be set before proceed, or Dubbo calls made inside the controller
        // method would go out without them.
        RpcContext.getContext().setAttachment("platform", currentPlatform);
        RpcContext.getContext().setAttachment("system", system);
        RpcContext.getContext().setAttachment("appName", AppNameContextHolder.getAppName());
        // Stays 0 when proceed throws, because stop is only reached on success; a failed call is
        // logged with 0 ms and a null return value.
        long consumeTime = 0;
        try {
            apiResponse = pjp.proceed(pjp.getArgs());
            consumeTime = stopwatch.stop().elapsed(TimeUnit.MILLISECONDS);
        } finally {
            // In finally so a thrown exception is still logged; the exception then propagates
            // unchanged to the caller.
            String message = processLogInfo(pjp, consumeTime, apiResponse, nextStepRequestId);
            // Null only comes back for index page requests, which are not logged.
            if (message != null) {
                log.info(message);
            }
        }
        return apiResponse;
    }


    /**
     * Builds the multi-line log text from the request bound to the current thread. It returns null
     * for index pages. It returns an empty string when no servlet request is bound, and that empty
     * string still reaches log.info.
     */
    private String processLogInfo(ProceedingJoinPoint pjp, long consumeTime, Object apiResponse, String nextStepRequestId) {
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        // A null RequestAttributes casts to null, which takes the empty-string path below.
        ServletRequestAttributes sra = (ServletRequestAttributes) ra;

        StringBuilder sb = new StringBuilder();
        if (sra != null) {
            HttpServletRequest request = sra.getRequest();
            // A substring check, so any URI containing "index.html" anywhere is skipped.
            if (request.getRequestURI().contains(INDEX_URL)) {
                return null;
            }
            String requestId = RequestIdUtils.getRequestId();
            // The ID header line is written only when a request ID is set and non-empty.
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
            // Query and form parameters serialise as a map of string arrays, e.g. "?a=1&a=2" gives
            // {"a":["1","2"]}.
            sb.append(JSONObject.toJSONString(request.getParameterMap()));
            sb.append("\n");
            sb.append(" 请求体：");
            //根据注解去校验
            sb.append(JSONObject.toJSONString(getRequestBodyParam(pjp)));
            sb.append("\n");
            sb.append(" 返回值：");
            sb.append(JSONObject.toJSONString(apiResponse));
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Yields the controller arguments only for methods that declare a request body, so plain GET
     * handlers log an empty body.
     */
    private Optional<Object> getRequestBodyParam(JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        // Spring AOP join points are MethodInvocationProceedingJoinPoint; any other kind, or a
        // non-method signature, yields empty.
        if (!(joinPoint instanceof MethodInvocationProceedingJoinPoint) || !(signature instanceof MethodSignature)) {
            return Optional.empty();
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        // If any parameter has @RequestBody, the result holds every argument except servlet
        // request and response objects, not just the annotated one. For example, (@RequestBody
        // dto, HttpServletRequest req, String id) yields [dto, id].
        java.lang.reflect.Parameter[] methodParameters = method.getParameters();
        //判空 校验注解
        if (null != methodParameters && Arrays.stream(methodParameters).anyMatch(p -> AnnotationUtils.findAnnotation(p, RequestBody.class) != null)) {
            //不统计HttpServletRequest、HttpServletResponse对象
            return Optional.of(Arrays.stream(joinPoint.getArgs())
                    .filter(arg -> !(arg instanceof HttpServletRequest) && !(arg instanceof HttpServletResponse))
                    .collect(Collectors.toList()));
        }
        return Optional.empty();
    }
}
