/*
 * Lists risk assessments for a case, each with a Chinese label and an order. Its lookups turn a
 * stored constant name back into the label or the enum.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseAssessmentEnum {

	NORMAL("正常", 1),

	MAY_SUICIDE("当事人有自杀可能", 2),// 有自杀可能

	MAY_CRIMINAL_CASES("有转化为刑事案件的可能", 3),// 有转化为刑事案件的可能

	MAY_COLLECTIVE_APPEAL("有集体上访的可能", 4),// 有集体上访的可能

	MAY_GROUP_FIGHTING("有群体械斗的可能", 5),// 有群体械斗的可能

	/**
	 * Order 99 keeps this catch-all after any numbered risk, so sorting by order puts it last.
	 */
	OTHER("其他", 99);// 其他
	
	private String value;
	
	private Integer order;
	
	CaseAssessmentEnum(String value, Integer order) {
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
	 * Returns the label for an exact, case-sensitive name match; a null, empty or unknown name
	 * gives an empty string.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseAssessmentEnum caseAssessment : CaseAssessmentEnum.values()) {
			if(name.equals(caseAssessment.name())) {
				return caseAssessment.getValue();
			}
		}
		return "";
	}

	/**
	 * Uses the same match but returns the constant itself, or null when the name is missing or
	 * unknown.
	 */
	public static CaseAssessmentEnum getCaseAssessmentEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (CaseAssessmentEnum caseAssessment : CaseAssessmentEnum.values()) {
			if (name.equals(caseAssessment.name())) {
				return caseAssessment;
			}
		}
		return null;
	}
}
