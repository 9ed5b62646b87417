/*
 * Defines the kinds of loss a party may suffer, from minor injury to death and property damage,
 * each with a Chinese label and sort order. Both lookups key on the constant name.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 当事人损失情况 枚举类
 */ 
public enum PersonLossEnum {
    MINOR_WOUND("轻伤", 1),
    SERIOUS_INJURY("重伤", 2),
    CAUSE_DISABILITY("致残", 3),
    DEATH("死亡", 4),
    MATERIAL_DAMAGE("物损", 5);

    private String value;

    private Integer order;

    private PersonLossEnum(String value, Integer order){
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
     * Turns a constant name into its label, e.g. "DEATH" to "死亡". Null, empty or unknown names
     * give an empty string rather than null.
     */
    public static String getName(String name) {
        if(StringUtil.isEmpty(name)) {
            return "";
        }

        for(PersonLossEnum caseType : PersonLossEnum.values()) {
            if(name.equals(caseType.name())) {
                return caseType.getValue();
            }
        }
        return "";
    }

    /**
     * Uses the same match on the constant name but returns the constant itself, or null when
     * nothing matches.
     */
    public static PersonLossEnum getPersonLossEnum(String name) {
        if(StringUtil.isEmpty(name)) {
            return null;
        }

        for(PersonLossEnum personType : PersonLossEnum.values()) {
            if(name.equals(personType.name())) {
                return personType;
            }
        }
        return null;
    }
}
