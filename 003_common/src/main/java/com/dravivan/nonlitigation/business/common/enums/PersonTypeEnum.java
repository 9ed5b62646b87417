/*
 * Defines party types, each with a Chinese label, a sort order and the name of the matching
 * OdrPersonTypeEnum constant, so a party type can be translated to its ODR counterpart.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 当事人类型
 */
public enum PersonTypeEnum {

    NATURAL("自然人", 1,"NATURAL_PERSON"),
    LEGAL("法人", 2,"JURIDICAL_PERSON"),
    NOT_LEGAL_ORGANIZATION("非法人组织", 3,"UNINCORPORATED_ORGANIZATION");

    private String value;

    private Integer order;

    /**
     * Holds an OdrPersonTypeEnum constant name as text, e.g. LEGAL holds "JURIDICAL_PERSON", so
     * OdrPersonTypeEnum.valueOf(getOdrCode()) resolves it. Renaming a constant on either side
     * breaks that link.
     */
    private String odrCode;

    private PersonTypeEnum(String value, Integer order, String odrCode){
        this.value = value;
        this.order = order;
        this.odrCode = odrCode;
    }

    public String getValue() {
        return value;
    }

    public Integer getOrder() {
        return order;
    }

    public String getOdrCode() {
        return odrCode;
    }

    /**
     * Converts a constant name to its label, e.g. "NATURAL" to "自然人"; empty or unknown names
     * return "".
     */
    public static String getName(String name) {
        if(StringUtil.isEmpty(name)) {
            return "";
        }

        for(PersonTypeEnum caseType : PersonTypeEnum.values()) {
            if(name.equals(caseType.name())) {
                return caseType.getValue();
            }
        }
        return "";
    }

    /**
     * Converts a constant name to its constant, or to null when empty or unmatched. It does not
     * accept labels or odrCode values such as "NATURAL_PERSON".
     */
    public static PersonTypeEnum getPersonTypeEnum(String name) {
        if(StringUtil.isEmpty(name)) {
            return null;
        }

        for(PersonTypeEnum personType : PersonTypeEnum.values()) {
            if(name.equals(personType.name())) {
                return personType;
            }
        }
        return null;
    }
    
}
