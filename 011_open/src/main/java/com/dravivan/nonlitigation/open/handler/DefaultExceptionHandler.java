/*
 * Turns exceptions thrown by controllers into an APIResult response body rather than an error
 * page, logging each one first. Spring picks the handler whose declared exception type is nearest
 * to the thrown one. The catch-all Exception handler therefore only receives what the validation,
 * binding and unreadable-body handlers do not match. Every handler except the catch-all answers
 * with ILLEGAL_PARAMETER and a message built from the failure, while the catch-all passes the
 * exception itself to APIResult.failed.
 */
package com.dravivan.nonlitigation.open.handler;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;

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
import org.springframework.web.context.request.NativeWebRequest;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore
@ControllerAdvice
@ResponseBody
public class DefaultExceptionHandler {
	private static final Logger log = LoggerFactory.getLogger(DefaultExceptionHandler.class);
	/**
	 * 
	 * <p>
	 * Discription:[处理service中抛出的业务XException]
	 * </p>
	 * @param request
	 * @param e
	 * @return
	 */
	@ExceptionHandler(Exception.class)
	public APIResult processException(NativeWebRequest request, Exception e) {
		// The full stack trace is logged before the result is built from the exception.
		log.error("exception", e);
		return APIResult.failed(e);
	}

	/**
	 * 
	 * <p>
	 * Discription:[统一处理springValidate校验异常的XException]
	 * </p>
	 * @param e
	 * @return
	 */
	@ExceptionHandler(ValidationException.class)
	public APIResult processValidationException(ValidationException e) {
		// Reached only for ValidationException types that no narrower handler here matches; the
		// exception's message goes back to the caller unchanged.
		log.error("validation error", e);
		return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER,e.getMessage());
	}

	/**
	 * 
	 * <p>
	 * Discription:[统一处理hibernate Validate校验异常的XException]
	 * </p>
	 * @param exception
	 * @return
	 */
	@ExceptionHandler(ConstraintViolationException.class)
	public APIResult processConstraintViolationException(ConstraintViolationException exception) {
		// Violation messages are concatenated with no separator, in the iteration order of the
		// violation set; an empty set yields an empty message.
		StringBuilder sb = new StringBuilder();
		exception.getConstraintViolations().forEach(cv-> {
			sb.append(cv.getMessage());
		});
		log.error("validation error {} ",sb.toString(), exception);
		return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER,sb.toString());
	}

	/**
	 * 
	 * <p>
	 * Discription:[处理springMvc bind异常 bindException的]
	 * </p>
	 * @param e
	 * @return
	 */
	@ExceptionHandler(BindException.class )
	public APIResult handleBindException(BindException e) {
		// Default messages of all field and global errors are joined with a comma and space; for
		// example, two failed fields with messages a and b give "a, b".
		String message =e.getAllErrors().stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(", "));
		log.error("bind error {}", message, e);
		return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER,message);
	}

    // 使用 @Valid 验证的实体类，如果验证不通过，将会抛出MethodArgumentNotValidException异常
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public APIResult methodArgumentNotValidException(MethodArgumentNotValidException e) {
		// The errors come from the binding result of the @Valid argument and are joined exactly as
		// in handleBindException.
		BindingResult br = e.getBindingResult();
		String message =br.getAllErrors().stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(", "));
		log.error("validation error {}", message, e);
		return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER,message);
    }
	
	/**
	 * <p>Discription:[处理入参为空时的异常]</p>
	 *
	 * @param ex
	 *        HttpMessageNotReadableException
	 * @return APIResult
	 */    
	@ExceptionHandler(HttpMessageNotReadableException.class)    
	public APIResult handleHttpMessageNotReadableException(HttpMessageNotReadableException ex) {
		// The exception is the only argument, so it fills the placeholder.
		log.error(" error {}", ex);
		// The caller always gets the enum's own description rather than the parser's message,
		// whatever made the body unreadable.
		return APIResult.failed(APIResultCodeEnums.ILLEGAL_PARAMETER, APIResultCodeEnums.ILLEGAL_PARAMETER.desc());
	}
}
