/*
 * Defines the three ODR party types with Chinese labels and sort orders, and resolves a label back
 * to its constant.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * ODR 当事人类型
 *
 */
public enum OdrPersonTypeEnum {
    
    /**
     * 自然人
     */
    NATURAL_PERSON("自然人", 1),
    
    /**
     * 法人
     */
    JURIDICAL_PERSON("法人", 2),
    
    /**
     * 非法人组织
     */
    UNINCORPORATED_ORGANIZATION("非法人组织", 3);
    
    private String value;
    
    private Integer order;
    
    private OdrPersonTypeEnum(String value, Integer order){
        this.value = value;
        this.order = order;
    }

    public String getValue() {
        return value;
    }
    
    public Integer getOrder() { return order; }
    
    /**
     * Compares against the label, so "法人" yields JURIDICAL_PERSON, and null, empty or unmatched
     * input returns null. The constant names equal the odrCode strings held by PersonTypeEnum.
     */
    public static OdrPersonTypeEnum getOdrPersonTypeEnum(String name) {
        if(StringUtil.isEmpty(name)) {
            return null;
        }
        
        for(OdrPersonTypeEnum personTypeEnum : OdrPersonTypeEnum.values()) {
            if(name.equals(personTypeEnum.value)) {
                return personTypeEnum;
            }
        }
        return null;
    }
}
