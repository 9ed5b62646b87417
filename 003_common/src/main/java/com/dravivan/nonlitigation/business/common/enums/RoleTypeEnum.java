/*
 * Defines the two role types, judicial administration and service institution, each with a Chinese
 * label.
 */
package com.dravivan.nonlitigation.business.common.enums;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 角色类型
 *
 */
public enum RoleTypeEnum {

	JUDICIAL_ADMINISTRATION("司法行政机构角色"),
	SERVICE_INSTITUTIONS("服务机构角色");


	private String value;

	RoleTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}


	/**
	 * Returns a new LinkedHashMap on each call, mapping constant name to label in declaration
	 * order, typed as a raw Map.
	 */
	public static Map getMap() {
		RoleTypeEnum[] values = RoleTypeEnum.values();
		Map<String, String> map = new LinkedHashMap<>();
		for (RoleTypeEnum value : values) {
			map.put(value.name(), value.value);
		}
		return map;
	}

}
