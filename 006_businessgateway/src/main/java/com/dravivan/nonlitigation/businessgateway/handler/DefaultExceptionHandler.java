/*
 * Turns exceptions thrown while handling any controller request into an APIResult response body
 * and logs each one with the current request id. Spring chooses the handler whose declared
 * exception type is closest in the thrown exception's hierarchy, so the Exception handler only
 * gets what no narrower handler matches. The validation, binding and unreadable-body handlers all
 * answer with the ILLEGAL_PARAMETER code. They differ only in how they build the message text.
 */
package com.dravivan.nonlitigation.businessgateway.handler;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.util.RequestIdUtils;

import java.util.stream.Collectors;

import javax.validation.ConstraintViolationException;
import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 
 * 异常处理类
 * 
 */
@ControllerAdvice
@ResponseBody
@ApiIgnore
public class DefaultExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(DefaultExceptionHandler.class);

    /**
     * Fallback for any exception with no narrower handler here; the exception itself goes to
     * APIResult.failed instead of a parameter error code.
     */
    @ExceptionHandler(Exception.class)
    public APIResult processException(Exception e) {
        log.error("{}", getRequestMessage(), e);
        return APIResult.failed(e);
    }
    
    /**
     * Catches ValidationException subtypes that have no handler of their own and passes the
     * exception message through unchanged.
     */
    @ExceptionHandler(ValidationException.class)
    public APIResult processValidationException(ValidationException e) {
        log.error("{}", getRequestMessage(), e);
        return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER, e.getMessage());
    }

    /**
     * 异常信息处理
     */
    @ExceptionHandler(ConstraintViolationException.class)
    public APIResult processConstraintViolationException(ConstraintViolationException e) {

        StringBuilder sb = new StringBuilder();
        // Violation messages are appended with no separator, so violations "A" and "B" produce
        // "AB".
        e.getConstraintViolations().forEach(cv -> sb.append(cv.getMessage()));
        log.error("{}, {} ", getRequestMessage(), sb.toString(), e);
        return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER, sb.toString());
    }

    @ExceptionHandler(BindException.class)
    public APIResult handleBindException(BindException e) {

        // Each field or object error contributes its default message, joined with ", ", so errors
        // "A" and "B" give "A, B".
        String message = e.getAllErrors().stream().map(
                DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(", "));
        log.error("{}, {}", getRequestMessage(), message, e);
        return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER, message);
    }

    /**
     * 请求参数校验失败处理
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public APIResult methodArgumentNotValidException(MethodArgumentNotValidException e) {

        // Failures of annotated request-body validation keep their errors in the binding result
        // and are flattened the same way as bind errors.
        BindingResult br = e.getBindingResult();
        String message = br.getAllErrors().stream().map(
                DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(", "));
        log.error("{}, {}", getRequestMessage(), message, e);
        return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER, message);
    }
    
    /**
     * 请求体无法解析处理
     */
    @ExceptionHandler(HttpMessageNotReadableException.class)
    public APIResult handleHttpMessageNotReadableException(HttpMessageNotReadableException ex) {

        // The parse error is only logged; the client receives the code's generic description
        // rather than parser details.
        log.error("{}", getRequestMessage(), ex);
        return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER,
                APIResultCodeEnums.ILLEGAL_PARAMETER.desc());
    }

    /**
     * Puts the request id on a new line in square brackets, so id abc yields "\n[abc]" for
     * matching log lines to a request.
     */
    private String getRequestMessage() {

        return new StringBuilder().append("\n").append("[").append(RequestIdUtils.getRequestId())
                .append("]").toString();
    }

}
