package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * ODR 调解类型. The constant names are the ODR platform codes (CaseTypeEnum.odrCode) and the
 * labels are the same as CaseTypeEnum's, so a local case type is converted by its label. 司法鉴定
 * has no ODR code and therefore no constant here.
 */
public enum OdrCaseTypeEnum {

	FAST_MEDIATION("快速申请", 0),
	PEOPLE_MEDIATION("人民调解", 1),
	LAWYER_MEDIATION("律师调解", 2),
	NOTARIZATION("公证", 3),
	ARBITRATION("仲裁", 4),
	ADMINISTRATION_MEDIATION("行政调解", 5),
	ADMINISTRATIVE_RECONSIDERATION("行政复议", 6),
	ADMINISTRATIVE_ADJUDICATION("行政裁决", 7);

	private String value;

	private Integer order;

	private OdrCaseTypeEnum(String value, Integer order) {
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
	 * Looks up by Chinese label such as "人民调解", not by constant name. Null, empty or unknown
	 * input (including "司法鉴定") returns null.
	 */
	public static OdrCaseTypeEnum getCaseTypeEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (OdrCaseTypeEnum caseType : OdrCaseTypeEnum.values()) {
			if (name.equals(caseType.value)) {
				return caseType;
			}
		}
		return null;
	}

}
