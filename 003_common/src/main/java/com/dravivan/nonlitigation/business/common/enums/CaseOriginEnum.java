/*
 * Lists the channels a case can come in through, each with a Chinese label and an order. Its
 * lookups turn a stored constant name into the label or the enum.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum CaseOriginEnum {

	ORGANIZATION_REGISTER("机构登记", 1),// 机构登记
	
	COURT_GUIDE("法院引调", 2),// 法院引调
	
	/**
	 * Matching is case-sensitive, so only the exact spelling "PEOPLE_APPLy" finds this constant.
	 */
	PEOPLE_APPLy("微解纷申请", 3),// 微解纷申请
	
	WX_APPLY("苏解纷申请", 4);// 苏解纷申请
	
	private String value;
	
	private Integer order;
	
	CaseOriginEnum(String value, Integer order) {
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
	 * Returns the label on an exact name match, or an empty string for null, empty or unknown
	 * input.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(CaseOriginEnum caseOrigin : CaseOriginEnum.values()) {
			if(name.equals(caseOrigin.name())) {
				return caseOrigin.getValue();
			}
		}
		return "";
	}
	
	/**
	 * Returns the constant on the same match, or null otherwise.
	 */
	public static CaseOriginEnum getCaseOriginEnum(String name) {
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		for(CaseOriginEnum caseOrigin : CaseOriginEnum.values()) {
			if(name.equals(caseOrigin.name())) {
				return caseOrigin;
			}
		}
		return null;
	}
	
}
