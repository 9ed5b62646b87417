/*
 * Lists the two agent kinds, each with a Chinese label and a numeric order. Its lookups turn a
 * stored constant name back into the enum or its label.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum AgentTypeEnum {

	GENERAL_AGENT("一般代理人", 1),// 一般代理人

	PRIVILEGE_AGENT("特权代理人",2);// 特权代理人

	private String value;

	private Integer order;

	AgentTypeEnum(String value, Integer order) {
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
	 * Matches the constant name exactly and case-sensitively; a null, empty or unknown name gives
	 * null, so callers must check.
	 */
	public static AgentTypeEnum getAgentTypeEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (AgentTypeEnum agentType : AgentTypeEnum.values()) {
			if (name.equals(agentType.name())) {
				return agentType;
			}
		}
		return null;

	}
	
	/**
	 * Uses the same match but returns the label, and an empty string instead of null when nothing
	 * matches.
	 */
	public static String getName(String name) {
		if(StringUtil.isEmpty(name)) {
			return "";
		}
		for (AgentTypeEnum agentType : AgentTypeEnum.values()) {
			if(name.equals(agentType.name())) {
				return agentType.getValue();
			}
		}
		return "";
	}



}
