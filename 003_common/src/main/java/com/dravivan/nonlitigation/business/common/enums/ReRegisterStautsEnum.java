package com.dravivan.nonlitigation.business.common.enums;

/**
 * 重新发起状态, stored as the integer code in the case's re_register_status column (0:否 1:是).
 * A case left without a decision keeps a null status.
 */
public enum ReRegisterStautsEnum {

	/** 不再办理，未重新发起 */
	FINISH(0, "否"),

	/** 已重新登记 */
	REGISTER(1, "是");

	private Integer code;

	private String desc;

	ReRegisterStautsEnum(Integer code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public Integer getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

}
