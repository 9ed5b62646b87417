package com.dravivan.nonlitigation.business.common.enums;

/**
 * 用户类型。The constant name is stored in the user table's userType column and scopes the login,
 * phone and ID-card look-ups.
 */
public enum UserTypeEnum {

	/** 普通用户（当事人、代理人等） */
	COMMON("普通用户"),

	/** 非诉服务人员（后台工作人员） */
	PERSONNEL("非诉服务人员");

	private String value;

	UserTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
