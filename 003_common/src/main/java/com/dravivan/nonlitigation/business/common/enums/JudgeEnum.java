package com.dravivan.nonlitigation.business.common.enums;

/**
 * 是/否 判断。The constant name ("YES" or "NO") is what is stored, for example in the enabled and
 * isChild columns of users and mechanisms.
 */
public enum JudgeEnum {

	YES("是"),

	NO("否");

	private String value;

	JudgeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
