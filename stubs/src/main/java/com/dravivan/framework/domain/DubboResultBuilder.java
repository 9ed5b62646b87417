/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.domain;

import com.dravivan.framework.enums.DubboResultCodeEnums;

/** Builds DubboResult values. */
public final class DubboResultBuilder {

    private DubboResultBuilder() {
    }

    public static <T> DubboResult<T> success() {
        return success(null);
    }

    public static <T> DubboResult<T> success(T data) {
        return new DubboResult<>(true, DubboResultCodeEnums.SUCCESS.value(), DubboResultCodeEnums.SUCCESS.desc(), data);
    }

    /** A failure with INTERNAL_ERROR's code and the given message. */
    public static <T> DubboResult<T> error(String message) {
        return new DubboResult<>(false, DubboResultCodeEnums.INTERNAL_ERROR.value(), message, null);
    }

    public static <T> DubboResult<T> error(APIResultCode code) {
        return new DubboResult<>(false, code.value(), code.desc(), null);
    }
}
