/*
 * Defines the kinds of non-litigation service staff with a Chinese label only. Helpers list every
 * name-label pair and turn one name into its label.
 */
package com.dravivan.nonlitigation.business.common.enums;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * 非诉服务人员类型枚举
 *
 */
public enum PersonnelTypeEnum {

    STAFF_OF_THE_JUDICIAL_ADMINISTRATION("司法行政机构工作人员"),
    PEOPLE_MEDIATOR("人民调解员"),
    LAWYER("律师"),
    NOTARY("公证员"),
    ARBITRATION_MEDIATOR("仲裁调解员"),
    STAFF_MEMBERS("行政复议/裁决/调解成员单位工作人员"),
    OTHER_NONLITIGATION("其他非诉服务人员");

    private String value;

    PersonnelTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Builds a new LinkedHashMap on each call, so entries keep declaration order and changes by
     * one caller do not reach another. Keys are constant names and values are labels, though the
     * raw return type does not show this.
     */
    public static Map getMap() {
        PersonnelTypeEnum[] values = PersonnelTypeEnum.values();
        Map<String, String> map = new LinkedHashMap<>();
        for (PersonnelTypeEnum value : values) {
            map.put(value.name(), value.value);
        }
        return map;
    }

    /**
     * Uses Spring's StringUtils.isEmpty. "LAWYER" returns "律师", while null, empty or unknown names
     * return an empty string.
     */
    public static String getValue(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        PersonnelTypeEnum[] values = PersonnelTypeEnum.values();
        Map<String, String> map = new LinkedHashMap<>();
        for (PersonnelTypeEnum value : values) {
            if (value.name().equals(name)) {
                return value.getValue();
            }
        }
        return "";
    }

}
