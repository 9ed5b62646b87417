package com.dravivan.nonlitigation.business.common.enums;

/**
 * 机构类型。The constant name is stored in a mechanism's mechanismType and in a user-role row's
 * orgType. ORGANIZATIONAL and DEPARTMENT rows live in the mechanism table, SERVICE_ORG rows in the
 * organization table.
 */
public enum MechanismTypeEnum {

	/** 司法行政机构 */
	ORGANIZATIONAL("司法行政机构"),

	/** 职能部门（司法行政机构下设部门） */
	DEPARTMENT("职能部门"),

	/** 服务机构 */
	SERVICE_ORG("服务机构");

	private String value;

	MechanismTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
