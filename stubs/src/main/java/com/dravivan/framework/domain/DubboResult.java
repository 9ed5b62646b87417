/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.domain;

import java.io.Serializable;

/** The result every Dubbo service returns: a code (200 for success), a message and the data. */
public class DubboResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private T data;
    private boolean success;
    /** Time the call took, in milliseconds, when the caller records it. */
    private long elapsedTime;

    public DubboResult() {
    }

    public DubboResult(boolean success, int code, String message, T data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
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

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
