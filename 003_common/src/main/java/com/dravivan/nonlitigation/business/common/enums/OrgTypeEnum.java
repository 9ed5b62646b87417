/*
 * Defines the kinds of service organization, each with a Chinese label and sort order, and offers
 * one lookup by constant name and one by label.
 */
package com.dravivan.nonlitigation.business.common.enums;

import org.apache.commons.lang3.StringUtils;

import tk.mybatis.mapper.util.StringUtil;

public enum OrgTypeEnum {
    LAW_OFFICE("律师事务所", 1), NOTARY_OFFICE("公证处", 2), PEOPLE_MEDIATION_COMMITTEE("人民调解委员会", 3), ARBITRATION_COMMITTEE(
            "仲裁委员会", 4), ADMINISTRATIVE_MEDIATION_RECONSIDERATION("行政调解/复议/裁决成员单位", 5), NON_LITIGATION_CENTER(
                    "非诉服务中心", 6), PUBLIC_LEGAL_CENTER("公共法律服务中心", 7);

    private String value;

    private Integer order;

    private OrgTypeEnum(String value, Integer order) {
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
     * Matches the constant name, not the label: "NOTARY_OFFICE" returns NOTARY_OFFICE, while "公证处"
     * returns null. Null or empty input also returns null.
     */
    public static OrgTypeEnum getOrgType(String name) {
        if (StringUtil.isEmpty(name)) {
            return null;
        }

        for (OrgTypeEnum item : values()) {
            if (name.equals(item.name())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Maps a label to the constant's name as a String, e.g. "公证处" to "NOTARY_OFFICE". The check
     * uses isBlank, so whitespace-only input returns null at once; labels are compared exactly,
     * with no trimming.
     */
    public static String getOrgTypeByValue(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }

        for (OrgTypeEnum item : values()) {
            if (value.equals(item.getValue())) {
                return item.name();
            }
        }
        return null;
    }
}
