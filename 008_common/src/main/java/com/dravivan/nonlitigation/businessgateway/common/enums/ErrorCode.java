/*
 * Result codes of the gateway, each a fixed number with its description, read through the
 * APIResultCode methods value and desc.
 */
package com.dravivan.nonlitigation.businessgateway.common.enums;

import com.dravivan.framework.domain.APIResultCode;

/**
 * businessgateway 的结果码
 */
public enum ErrorCode implements APIResultCode {

    /** 未知异常 */
    UNEXCEPTED(9999, "未知异常"),

    /** 非法参数 */
    ILLEGAL_PARAMETER(1003, "非法参数"),

    /**
     * The semicolon ends the constant list, so new codes go above it.
     */
    ;

    private final int value;

    private final String desc;

    ErrorCode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public int value() {
        return this.value;
    }

    @Override
    public String desc() {
        return this.desc;
    }

}
