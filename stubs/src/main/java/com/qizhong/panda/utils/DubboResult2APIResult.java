/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;

/** Turns a Dubbo service result into the HTTP API result. */
public final class DubboResult2APIResult {

    private DubboResult2APIResult() {
    }

    /**
     * Success keeps the data. A failure, or a null result, becomes UNEXCEPTED with the service's
     * message (UNEXCEPTED's description when there is none).
     */
    public static <T> APIResult<T> dubbo2APIResult(DubboResult<T> dubboResult) {
        if (dubboResult != null && dubboResult.isSuccess()) {
            return APIResult.success(dubboResult.getData());
        }
        String message = dubboResult == null ? null : dubboResult.getMessage();
        if (message == null || message.isEmpty()) {
            message = APIResultCodeEnums.UNEXCEPTED.desc();
        }
        return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, message);
    }
}
