/*
 * Lists how far a dispute spreads, from within the jurisdiction to across counties, each with a
 * label and an order. Its lookups turn a stored constant name into the label or the enum.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum DisputeAreaEnum {

	/**
	 * Order starts at 0 here and rises by one with each wider area.
	 */
	AREA_UNDER_JURISDICTION("辖区内", 0),
	
	CROSS_VILLAGE_RESIDENCE("跨村居", 1),// 跨村居
	
	CROSS_TOWNSHIP("跨乡镇（街道）", 2),// 跨乡镇（街道）
	
	CROSS_COUNTY("跨县(市、区）", 3),// 跨县(市、区）
	
	OTHER_CIRCUMSTANCES("其他情况", 4);// 其他情况
	
	private String value;
	
	private Integer order;
	
	DisputeAreaEnum(String value, Integer order) {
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
	 * Returns the label on an exact, case-sensitive name match, or an empty string for null, empty
	 * or unknown input.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for(DisputeAreaEnum disputeArea : DisputeAreaEnum.values()) {
			if(name.equals(disputeArea.name())) {
				return disputeArea.getValue();
			}
		}
		return "";
	}
	
	/**
	 * Returns the constant on the same match, or null otherwise.
	 */
	public static DisputeAreaEnum getDisputeAreaEnum(String name) {
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		for(DisputeAreaEnum disputeArea : DisputeAreaEnum.values()) {
			if(name.equals(disputeArea.name())) {
				return disputeArea;
			}
		}
		return null;
	}
	
}
