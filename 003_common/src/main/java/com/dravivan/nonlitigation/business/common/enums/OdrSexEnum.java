/*
 * Defines male and female with Chinese labels and sort orders, plus a lookup by label and a label
 * check that returns text.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * ODR 根据性别自定义
 */
public enum OdrSexEnum {

    MALE("男", 1),
    FEMALE("女", 2);

    private String value;

    private Integer order;

    private OdrSexEnum(String value, Integer order){
        this.value = value;
        this.order = order;
    }

    public String getValue() {
        return value;
    }

    public Integer getOrder() {
        return order;
    }

    /**
     * Matches on the label, so "女" gives FEMALE; null, empty or unknown text gives null.
     */
    public static OdrSexEnum getSexEnum(String name) {
        if(StringUtil.isEmpty(name)) {
            return null;
        }

        for(OdrSexEnum caseOrigin : OdrSexEnum.values()) {
            if(name.equals(caseOrigin.value)) {
                return caseOrigin;
            }
        }
        return null;
    }

    /**
     * Takes a label and returns that same label when it matches, so "男" returns "男". Any other
     * input, including null or empty, returns an empty string rather than null.
     */
    public static String getName(String name) {
        if(StringUtil.isEmpty(name)) {
            return "";
        }

        for(OdrSexEnum caseType : OdrSexEnum.values()) {
            if(name.equals(caseType.value)) {
                return caseType.getValue();
            }
        }
        return "";
    }

}
