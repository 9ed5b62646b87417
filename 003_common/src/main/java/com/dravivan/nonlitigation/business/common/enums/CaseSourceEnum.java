/*
 * Lists the sources a case can come from, each with a Chinese label and an order. Its lookups turn
 * a stored constant name into the label or the enum.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseSourceEnum {

	APPLICATION_PARTIES("当事人申请", 1),//0

	PEOPLE_MEDIATION_COMMISSION("人民调解委员会主动调解", 2),//1

	/**
	 * Order 3 is shared with the three transfer sources below, so sorting by order groups all four
	 * transfer sources together.
	 */
	TRANSFER_ENTRUSTED_PROCURATORATE("检察院委托移送", 3),//2

	//委托移送的几种来源
	TRANSFER_PUBLIC_ORGANS("公安机关委托移送",3),

	DELIVERY_VISIT_DEPARTMENTS("信访部门委托移送", 3),

	TRANSFER_OTHER_DEPARTMENTS("其他部门委托移送", 3);
	
	private String value;
	
	private Integer order;
	
	CaseSourceEnum(String value, Integer order) {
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
	 * Returns the label on an exact constant-name match, or an empty string when the name is null,
	 * empty or unknown.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseSourceEnum caseOrigin : CaseSourceEnum.values()) {
			if(name.equals(caseOrigin.name())) {
				return caseOrigin.getValue();
			}
		}
		return "";
	}
	
	/**
	 * Returns the constant on the same match, or null otherwise.
	 */
	public static CaseSourceEnum getCaseOriginEnum(String name) {
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		for(CaseSourceEnum caseOrigin : CaseSourceEnum.values()) {
			if(name.equals(caseOrigin.name())) {
				return caseOrigin;
			}
		}
		return null;
	}
	
}
