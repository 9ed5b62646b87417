package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 登记机构类型. It tells which table a case's inputMechanismId points to: MECHANISM for the
 * mechanism table (司法行政机构), ORGANIZATION for the organization table (服务机构).
 */
public enum InputMechanismTypeEnum {

	MECHANISM("司法行政机构", 1),// 司法行政机构

	ORGANIZATION("服务机构", 2);// 服务机构

	private String value;

	private Integer order;

	InputMechanismTypeEnum(String value, Integer order) {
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
	 * Matches the constant name exactly; empty or unknown input gives null.
	 */
	public static InputMechanismTypeEnum getInputMechanismTypeEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (InputMechanismTypeEnum type : InputMechanismTypeEnum.values()) {
			if (name.equals(type.name())) {
				return type;
			}
		}
		return null;
	}

}
