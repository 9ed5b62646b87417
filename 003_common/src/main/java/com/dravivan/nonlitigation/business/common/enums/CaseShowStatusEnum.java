/*
 * Lists the states shown to users for a case. Each state has a label, an order and the stored case
 * status it sits under, so a display state can be reduced to draft, registered or returned.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseShowStatusEnum {

	DRAFT("草稿", 1, CaseStatusEnum.DRAFT),// 草稿
	
	/**
	 * States 2, 3, 4, 6 and 7 all sit under REGISTERED; only 1 and 5 have their own status.
	 */
	TO_BE_ACCEPTED("待受理", 2, CaseStatusEnum.REGISTERED),// 待受理
	
	IN_PROGRESS("办理中", 3, CaseStatusEnum.REGISTERED),// 办理中
	
	DONE("已经办结", 4, CaseStatusEnum.REGISTERED),// 已经办结
	
	REGISTRATION_WAS_RETURNED("登记被退回", 5, CaseStatusEnum.REGISTRATION_WAS_RETURNED),// 登记被退回
	
	TO_BE_ASSIGNED("待分派", 6, CaseStatusEnum.REGISTERED),// 待分派
	
	TO_BE_REASSIGNED("待重新分派", 7, CaseStatusEnum.REGISTERED);// 待重新分派
	
	private String value;
	
	private Integer order;
	
	/**
	 * This is the coarser status the display state belongs to.
	 */
	private CaseStatusEnum caseStatus;
	
	CaseShowStatusEnum(String value, Integer order, CaseStatusEnum caseStatus) {
		this.value = value;
		this.order = order;
		this.caseStatus = caseStatus;
	}
	
	public String getValue() {
		return value;
	}
	
	public Integer getOrder() {
		return order;
	}
	
	public CaseStatusEnum getCaseStatus() {
		return caseStatus;
	}
	
	/**
	 * Returns the label on an exact, case-sensitive name match, or an empty string for null, empty
	 * or unknown input.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseShowStatusEnum caseShowStatus : CaseShowStatusEnum.values()) {
			if(name.equals(caseShowStatus.name())) {
				return caseShowStatus.getValue();
			}
		}
		return "";
	}
	
}
