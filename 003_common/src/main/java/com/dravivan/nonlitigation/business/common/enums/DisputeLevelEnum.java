/*
 * Lists dispute severity levels, each with a label and an order from 1 to 4. Its lookups turn a
 * stored constant name into the label or the enum.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum DisputeLevelEnum {

	/**
	 * Orders rise one per level, from simple disputes at 1 to difficult disputes at 4.
	 */
	UNSOPHISTICATED_DISPUTE("简单纠纷", 1),// 简单纠纷
	
	GENERAL_DISPUTES("一般纠纷", 2),// 一般纠纷
	
	MAJOR_DISPUTES("重大纠纷", 3),// 重大纠纷
	
	DIFFICULT_DISPUTES("疑难纠纷", 4);// 疑难纠纷
	
	private String value;
	
	private Integer order;
	
	DisputeLevelEnum(String value, Integer order) {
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
	 * Returns the label on an exact name match, or an empty string when the name is null, empty or
	 * unknown.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(DisputeLevelEnum disputeLevel : DisputeLevelEnum.values()) {
			if(name.equals(disputeLevel.name())) {
				return disputeLevel.getValue();
			}
		}
		return "";
	}
	
	/**
	 * Returns the constant on the same match, or null otherwise.
	 */
	public static DisputeLevelEnum getDisputeLevelEnum(String name) {
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		for(DisputeLevelEnum disputeLevel : DisputeLevelEnum.values()) {
			if(name.equals(disputeLevel.name())) {
				return disputeLevel;
			}
		}
		return null;
	}
	
}
