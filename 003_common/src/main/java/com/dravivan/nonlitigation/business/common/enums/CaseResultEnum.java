/*
 * Lists the detailed results a case can reach. Each result carries a label, an order, the stored
 * case status it belongs to, and the status shown to users. Callers use the two linked enums to
 * move from a fine-grained result to the coarser status and display state.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseResultEnum {

	/**
	 * Each order equals the order of the linked show status, e.g. TO_BE_ASSIGNED has 6 and so does
	 * CaseShowStatusEnum.TO_BE_ASSIGNED.
	 */
	DRAFT("草稿", 1, CaseStatusEnum.DRAFT, CaseShowStatusEnum.DRAFT),// 草稿
	
	REGISTRATION_WAS_RETURNED("登记被退回", 5, CaseStatusEnum.REGISTRATION_WAS_RETURNED, CaseShowStatusEnum.REGISTRATION_WAS_RETURNED),// 登记被退回
	
	TO_BE_ASSIGNED("待分派", 6, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.TO_BE_ASSIGNED),// 待分派
	
	TO_BE_REASSIGNED("待重新分派", 7, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.TO_BE_REASSIGNED),// 待重新分派
	
	TO_BE_ACCEPTED("待受理", 2, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.TO_BE_ACCEPTED),// 待受理，机构未接单
	
	IN_PROGRESS("办理中", 3, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.IN_PROGRESS),// 办理中，机构已接单
	
	/**
	 * Shares order 3 and the IN_PROGRESS show status, so it displays as in progress.
	 */
	BACK_TO_ODR("退回法院", 3, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.IN_PROGRESS),// 退回法院
	
	/**
	 * This result and the four after it all share order 4 and map to DONE, so they display alike
	 * and differ only by label.
	 */
	MEDIATE_SUCCESS("办理成功", 4, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.DONE),// 办理完成，调解成功
	
	MEDIATE_FAIL("办理失败", 4, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.DONE),// 办理完成，调解失败
	
	PARTY_RECALL("当事人撤回", 4, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.DONE),// 办理完成，当事人撤回
	
	NOT_ACCEPTED("不予受理", 4, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.DONE),// 办理完成，不予受理
	
	REVOKE_REGIST("撤销登记", 4, CaseStatusEnum.REGISTERED, CaseShowStatusEnum.DONE);// 办理完成，撤销登记
	
	private String value;
	
	private Integer order;
	
	/**
	 * Every result except DRAFT and REGISTRATION_WAS_RETURNED maps to REGISTERED here.
	 */
	private CaseStatusEnum caseStatus;
	
	/**
	 * Several results share one show status, so this mapping can't be reversed one-to-one.
	 */
	private CaseShowStatusEnum caseShowStatus;
	
	private CaseResultEnum(String value, Integer order, CaseStatusEnum caseStatus, CaseShowStatusEnum caseShowStatus) {
		this.value = value;
		this.order = order;
		this.caseStatus = caseStatus;
		this.caseShowStatus = caseShowStatus;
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
	
	public CaseShowStatusEnum getCaseShowStatus() {
		return caseShowStatus;
	}
	
	/**
	 * Returns the label for an exact constant-name match; a null, empty or unknown name gives an
	 * empty string.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseResultEnum caseResult : CaseResultEnum.values()) {
			if(name.equals(caseResult.name())) {
				return caseResult.getValue();
			}
		}
		return "";
	}
	
}
