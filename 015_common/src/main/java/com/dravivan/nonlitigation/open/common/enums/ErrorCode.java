/*
 * Result codes for the framework's APIResultCode, each pairing a number with a Chinese
 * description. The numbers are not one contiguous range: general codes use 1000–1009 and 9999,
 * while the missing-user and oversized-file codes use six digits. value() and getValue() return
 * the same number.
 */
package com.dravivan.nonlitigation.open.common.enums;

import com.dravivan.framework.domain.APIResultCode;

public enum ErrorCode implements APIResultCode {
    /**
     * 未知异常
     */
    UNEXCEPTED(9999, "未知异常"),

    /**
     * 公共服务
     */
    SUCCESS(1000, "成功"),
    USER_NOT_LOGIN(1001,"用户未登录"),
    AUTH_TOKEN_EXPIRE(1002,"认证令牌过期"),
    ILLEGAL_PARAMETER(1003, "非法参数"),
    ACCESS_DENIED(1004, "权限不足"),
    RESULT_EMPTY(1005, "结果为空"),
    USER_NOT_EXISTS(132001, "用户不存在"),
    ORG_NOT_EXISTS(1009, "机构不存在"),
    FILE_SIZE_OVERRUN(133001, "上传的文件大小超限"),

    ;

    private int value;
    private String desc;

    public int value() {
        return value;
    }

    public String desc() {
        return desc;
    }

    ErrorCode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }
}
