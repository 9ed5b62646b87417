package com.dravivan.nonlitigation.business.common.enums;

import com.dravivan.framework.domain.APIResultCode;

/**
 * 业务服务层错误码。The numbers follow the open module's ErrorCode: 9999 for unexpected errors and
 * the 1000s for common failures, so the same failure gives the same code in both modules.
 */
public enum ErrorCode implements APIResultCode {

	/** 未知异常 */
	UNEXCEPTED(9999, "未知异常"),

	/** 非法参数 */
	ILLEGAL_PARAMETER(1003, "非法参数"),

	/** 机构不存在 */
	ORG_NOT_FIND(1009, "机构不存在"),

	;

	private int value;

	private String desc;

	ErrorCode(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	@Override
	public int value() {
		return this.value;
	}

	@Override
	public String desc() {
		return this.desc;
	}

	public int getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}

}
