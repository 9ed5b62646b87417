/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.util;

import com.dravivan.framework.domain.APIResultCode;
import com.dravivan.framework.exception.APIBusinessException;

/** Assertions for business rules: a failed one throws APIBusinessException with the code and message. */
public final class AssertUtils {

    private AssertUtils() {
    }

    public static void assertTrue(boolean condition, APIResultCode code, String message) {
        if (!condition) {
            throw new APIBusinessException(code, message);
        }
    }

    public static void assertFalse(boolean condition, APIResultCode code, String message) {
        assertTrue(!condition, code, message);
    }

    public static void assertNotNull(Object object, APIResultCode code, String message) {
        assertTrue(object != null, code, message);
    }

    /** A failure with a result code that callers throw themselves. */
    public static class AssertionException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        private final APIResultCode resultCode;

        public AssertionException(APIResultCode resultCode, String message) {
            super(message);
            this.resultCode = resultCode;
        }

        public APIResultCode getResultCode() {
            return resultCode;
        }
    }
}
