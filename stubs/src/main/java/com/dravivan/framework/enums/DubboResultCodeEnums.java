/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.enums;

import com.dravivan.framework.domain.APIResultCode;

/** Result codes of Dubbo service results; 200 means success. */
public enum DubboResultCodeEnums implements APIResultCode {

    SUCCESS(200, "成功"),
    PARAM_ERROR(400, "参数错误"),
    SOURCE_NOT_FOUND(404, "资源不存在"),
    INTERNAL_ERROR(500, "服务内部错误");

    private final int value;
    private final String desc;

    DubboResultCodeEnums(int value, String desc) {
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
