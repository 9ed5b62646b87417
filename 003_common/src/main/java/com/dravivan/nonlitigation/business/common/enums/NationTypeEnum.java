package com.dravivan.nonlitigation.business.common.enums;

/**
 * 民族. The constant name is stored on a party; the order is the code sent to the people-mediation
 * platform (1 汉族, 2 少数民族).
 */
public enum NationTypeEnum {

	HAN("汉族", 1),// 汉族

	MINORITIES("少数民族", 2);// 少数民族

	private String value;

	private Integer order;

	NationTypeEnum(String value, Integer order) {
		this.value = value;
		this.order = order;
	}

	public String getValue() {
		return value;
	}

	public Integer getOrder() {
		return order;
	}

}
