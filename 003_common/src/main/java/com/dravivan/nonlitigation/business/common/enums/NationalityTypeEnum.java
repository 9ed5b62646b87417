package com.dravivan.nonlitigation.business.common.enums;

/**
 * 国籍. The constant name is stored on a party; the order is the code sent to the
 * people-mediation platform.
 */
public enum NationalityTypeEnum {

	CHINA("中国", 1),// 中国

	HONG_KONG_MACAO_TAIWAN("中国港澳台地区", 2),// 港澳台

	FOREIGN("外国", 3);// 外国

	private String value;

	private Integer order;

	NationalityTypeEnum(String value, Integer order) {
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
