/*
 * Defines the three stored case statuses, each with a label and an order, and gives a
 * name-to-label lookup.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseStatusEnum {

	DRAFT("草稿", 1),// 草稿
	
	REGISTERED("已经登记", 2),// 已经登记
	
	REGISTRATION_WAS_RETURNED("登记被退回", 3);// 登记被退回
	
	private String value;
	
	private Integer order;
	
	CaseStatusEnum(String value, Integer order) {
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
	 * Exact, case-sensitive name match; null, empty or unknown names give an empty string.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseStatusEnum caseStatus : CaseStatusEnum.values()) {
			if(name.equals(caseStatus.name())) {
				return caseStatus.getValue();
			}
		}
		return "";
	}
	
}
