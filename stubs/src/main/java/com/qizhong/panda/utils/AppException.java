/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

/** An application failure. Unchecked: project methods declare it but not all their callers catch it. */
public class AppException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
