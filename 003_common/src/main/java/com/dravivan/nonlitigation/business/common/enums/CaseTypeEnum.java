/*
 * Lists the handling types for a case, each with a Chinese label, an order and a code kept in
 * odrCode. Its lookups turn a stored constant name into the label or the enum. The code is only
 * read through its getter.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseTypeEnum {

	/**
	 * Orders run from 0 here up to 8, one per constant, so this type sorts first.
	 */
	QUICK_APPLY("快速申请", 0, "FAST_MEDIATION"),// 快速申请

	PEOPLE_MEDIATE("人民调解", 1, "PEOPLE_MEDIATION"),// 人民调解

	LAWER_MEDIATE("律师调解", 2, "LAWYER_MEDIATION"),// 律师调解

	FAIR_MEDIATE("公证", 3, "NOTARIZATION"),// 公证

	ARBITRATE("仲裁", 4, "ARBITRATION"),// 仲裁

	ADMINISTRATION("行政调解", 5, "ADMINISTRATION_MEDIATION"),// 行政调解

	ADMINISTRATION_RE_DISCUSS("行政复议", 6, "ADMINISTRATIVE_RECONSIDERATION"),// 行政复议

	ADMINISTRATION_JUDGE("行政裁决", 7, "ADMINISTRATIVE_ADJUDICATION"),// 行政裁决

    JUDICIAL_EXPERTISE("司法鉴定", 8, "");//司法鉴定
	
	private String value;
	
	private Integer order;
        
    /**
     * Holds a per-type code string, separate from both the constant name and the label.
     */
    private String odrCode;
	
	CaseTypeEnum(String value, Integer order, String odrCode) {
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
	 * Returns the label on an exact constant-name match, or an empty string for null, empty or
	 * unknown input.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseTypeEnum caseType : CaseTypeEnum.values()) {
			if(name.equals(caseType.name())) {
				return caseType.getValue();
			}
		}
		return "";
	}
	
	/**
	 * Returns the constant on the same match, or null otherwise.
	 */
	public static CaseTypeEnum getCaseTypeEnum(String name) {
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		for(CaseTypeEnum caseType : CaseTypeEnum.values()) {
			if(name.equals(caseType.name())) {
				return caseType;
			}
		}
		return null;
	}
	
}
