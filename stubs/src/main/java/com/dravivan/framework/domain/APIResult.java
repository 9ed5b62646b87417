/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.domain;

import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.exception.APIBusinessException;
import com.dravivan.framework.util.AssertUtils;

import java.io.Serializable;

/** The body every HTTP API returns: a code (1000 for success), a message and the data. */
public class APIResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private T data;
    private boolean success;

    public APIResult() {
    }

    private APIResult(int code, String message, T data, boolean success) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.success = success;
    }

    public static <T> APIResult<T> success() {
        return success(null);
    }

    public static <T> APIResult<T> success(T data) {
        return new APIResult<>(APIResultCodeEnums.SUCCESS.value(), APIResultCodeEnums.SUCCESS.desc(), data, true);
    }

    public static <T> APIResult<T> failed(APIResultCode resultCode) {
        return failed(resultCode, resultCode.desc());
    }

    public static <T> APIResult<T> failed(APIResultCode resultCode, String message) {
        return new APIResult<>(resultCode.value(), message, null, false);
    }

    /** Business exceptions keep their code and message; anything else is UNEXCEPTED. */
    public static <T> APIResult<T> failed(Exception e) {
        if (e instanceof APIBusinessException && ((APIBusinessException) e).getApiResultCode() != null) {
            return failed(((APIBusinessException) e).getApiResultCode(), e.getMessage());
        }
        if (e instanceof AssertUtils.AssertionException && ((AssertUtils.AssertionException) e).getResultCode() != null) {
            return failed(((AssertUtils.AssertionException) e).getResultCode(), e.getMessage());
        }
        return failed(APIResultCodeEnums.UNEXCEPTED);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
