/*
 * Verification status strings. Both YES constants hold "1" and both NOT constants hold "0", so the
 * string alone cannot tell which check it came from.
 */
package com.dravivan.nonlitigation.business.common.enums;

public enum UserVerifyEnum {


    /**
     * 实名
     */
    REAL_NAME_YES("1"),

    REAL_NAME_NOT("0"),

    /**
     * 人脸识别验证
     **/
    FACIAL_VERIFY_YES("1"),

    FACIAL_VERIFY_NOT("0");

    private String status;

    UserVerifyEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
