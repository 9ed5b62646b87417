package com.dravivan.nonlitigation.business.common.enums;

/**
 * 是/否 判断。The constant name ("YES" or "NO") is what is stored, for example in the enabled and
 * isChild columns of users and mechanisms.
 */
public enum JudgeEnum {

	YES("1", "是"),

	NO("0", "否");

	private String key;

	private String value;

	JudgeEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
