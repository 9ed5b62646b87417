/*
 * Defines the escalation-prevention categories a case can be marked with, each with a Chinese
 * label and sort order, plus two lookups keyed on the constant name.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/** 防止激化 枚举类 */
public enum PreventIntensificationEnum {
    /**
     * Several labels end in spaces; NOTHING's label, for example, has three. They are stored and
     * returned untrimmed, so comparing a returned label with trimmed text does not match.
     */
    NOTHING("无   ", 1),SUICIDE("自杀  ",2),
    CIVILIAN_CONVERSION_PENALTY("民转刑 ",3),MAY_PERSONAL_EXTREME_EVENTS("可能转化个人极端事件",4),
    PREVENTING_GROUP_PETITIONS("防止群体性上访 ",5),PREVENTING_MASS_FIGHTING("防止群体性械斗 ",6);

    private String value;
    
    private Integer order;
    
    private PreventIntensificationEnum(String value, Integer order){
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
     * Converts a constant name to its label, trailing spaces included; empty or unknown input
     * gives "".
     */
    public static String getName(String name) {
        if(StringUtil.isEmpty(name)) {
            return "";
        }

        for(PreventIntensificationEnum caseType : PreventIntensificationEnum.values()) {
            if(name.equals(caseType.name())) {
                return caseType.getValue();
            }
        }
        return "";
    }

    /**
     * Converts a constant name to its constant; empty or unknown input gives null.
     */
    public static PreventIntensificationEnum getPreventIntensificationEnum(String name) {
        if(StringUtil.isEmpty(name)) {
            return null;
        }

        for(PreventIntensificationEnum preventIntensification : PreventIntensificationEnum.values()) {
            if(name.equals(preventIntensification.name())) {
                return preventIntensification;
            }
        }
        return null;
    }
}
