/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.enums;

import com.dravivan.framework.domain.APIResultCode;

/** Result codes of the HTTP APIs; 1000 means success. */
public enum APIResultCodeEnums implements APIResultCode {

    SUCCESS(1000, "成功"),
    USER_NOT_LOGIN(1001, "用户未登录"),
    AUTH_TOKEN_EXPIRE(1002, "认证令牌过期"),
    ILLEGAL_PARAMETER(1003, "非法参数"),
    ACCESS_DENIED(1004, "权限不足"),
    RESULT_EMPTY(1005, "结果为空"),
    FAIL_DATABASE(1006, "数据操作失败"),
    HEADER_PARAMETER_VALIDATE_FAIL(1007, "请求头参数校验失败"),
    UNEXCEPTED(9999, "未知异常");

    private final int value;
    private final String desc;

    APIResultCodeEnums(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public int value() {
        return value;
    }

    @Override
    public String desc() {
        return desc;
    }
}
