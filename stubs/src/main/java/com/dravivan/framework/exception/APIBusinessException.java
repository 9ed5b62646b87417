/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.exception;

import com.dravivan.framework.domain.APIResultCode;

/** A business failure carrying its result code; the message is the text for the client. */
public class APIBusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final APIResultCode apiResultCode;

    public APIBusinessException(APIResultCode apiResultCode, String message) {
        super(message);
        this.apiResultCode = apiResultCode;
    }

    public APIResultCode getApiResultCode() {
        return apiResultCode;
    }
}
