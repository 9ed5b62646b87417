/*
 * Pairs each SMS purpose or send outcome with a string key and a Chinese label. Keys repeat across
 * the two groups: SEND_FAILURE shares "1" with SEND_PHONE and SEND_SECCESS shares "2" with
 * SEND_EDIT_PASSWORD, so a key alone does not identify one constant.
 */
package com.dravivan.nonlitigation.business.common.enums;

/**
 * @description: short文本枚举值
 */
public enum SmsTypeEnum {

	/**
	 * web端重置密码
	 */
	SEND_WEB_PHONE("4", "web端重置密码"),

	/**
	 * 发送绑定手机模板
	 */
	SEND_PHONE("1", "发送绑定手机模板"),

	/**
	 * 发送修改密码验证
	 */
	SEND_EDIT_PASSWORD("2", "发送修改密码验证"),

	/**
	 * 发送初始化密码
	 */
	SEND_PASSWORD("3", "发送初始化密码"),
	/**
	 * 小程序手机验证码
	 */
	SEND_MIMI_PHONE("5", "小程序手机验证码"),

	/**
	 * 发送短信标志1:失败、2:成功
	 */
	SEND_FAILURE("1", "发送短信失败标志"),
	SEND_SECCESS("2", "发送短信成功标志");

	private final String key;

	private final String value;

	SmsTypeEnum(String key, String value) {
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
