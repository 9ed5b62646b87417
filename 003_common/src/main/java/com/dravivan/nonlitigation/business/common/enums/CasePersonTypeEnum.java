/*
 * Names the two sides of a case, applicant and respondent, each with a label and an order, and
 * finds a side by its constant name.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CasePersonTypeEnum {

	APPLICANT("申请人", 1),// 申请人
	
	RESPONDENT("被申请人", 2);// 被申请人
	
	private String value;
	
	private Integer order;
	
	CasePersonTypeEnum(String value, Integer order) {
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
	 * Exact, case-sensitive name match; null, empty or unknown names give null.
	 */
	public static CasePersonTypeEnum getCasePersonTypeEnum(String name) {
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		for(CasePersonTypeEnum casePersonType : CasePersonTypeEnum.values()) {
			if(name.equals(casePersonType.name())) {
				return casePersonType;
			}
		}
		return null;
	}
	
}
