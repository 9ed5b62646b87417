/*
 * Result codes served through the framework's APIResultCode contract, each pairing a numeric code
 * with a Chinese description of a registration or binding outcome.
 */
package com.dravivan.nonlitigation.business.common.enums;

import com.dravivan.framework.domain.APIResultCode;

public enum StatusCode implements APIResultCode {

	/** 是否需要修改绑定的身份信息 */
	EDIT_ECHO(2003, "是否需要修改绑定的身份信息"),
	
	/** 登录 */
	LOGIN_STATUS(2006, "登录"),
	
	/** 注册 */
	REGISTERED(2005,"注册"),
	
	/** 当前手机号码已注册是否绑定新的实名信息 */
	ALREADY_BOUND(2001, "当前手机号码已注册是否绑定新的实名信息"),
	
	/** 是否需要修改绑定的手机号 */
	ALREADY_REGISTERED(2002, "是否需要修改绑定的手机号"),

    /** 无法注册,信息冲突 */
    NOT_REGISTERED(501,"无法注册,信息冲突"),

	;
	private int value;

	private String desc;

	/**
	 * value() and getValue() read the same field, as do desc() and getDesc(), so interface callers
	 * and bean getters see identical data.
	 */
	@Override
	public int value() {
		return this.value;
	}

	@Override
	public String desc() {
		return this.desc;
	}

	private StatusCode(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public int getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}

}
