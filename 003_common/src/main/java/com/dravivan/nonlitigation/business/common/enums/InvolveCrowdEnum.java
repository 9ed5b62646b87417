package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 涉及人群. The constant name is stored in the people-mediation record's involving_crowd column.
 * DEFAULT is what a case gets when no particular group is involved.
 */
public enum InvolveCrowdEnum {

	DEFAULT("一般群众", 1),// 一般群众

	ELDERLY("老年人", 2),// 老年人

	WOMEN("妇女", 3),// 妇女

	MINORS("未成年人", 4),// 未成年人

	DISABLED("残疾人", 5),// 残疾人

	MIGRANT_WORKERS("农民工", 6),// 农民工

	ETHNIC_MINORITIES("少数民族", 7),// 少数民族

	OTHER("其他", 99);// 其他

	private String value;

	private Integer order;

	InvolveCrowdEnum(String value, Integer order) {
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
	 * Gives the label for an exact constant name; empty or unknown input gives an empty string.
	 */
	public static String getName(String name) {
		if (StringUtil.isEmpty(name)) {
			return "";
		}
		for (InvolveCrowdEnum involveCrowd : InvolveCrowdEnum.values()) {
			if (name.equals(involveCrowd.name())) {
				return involveCrowd.getValue();
			}
		}
		return "";
	}

	/**
	 * Matches the constant name exactly; empty or unknown input gives null.
	 */
	public static InvolveCrowdEnum getInvolveCrowdEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (InvolveCrowdEnum involveCrowd : InvolveCrowdEnum.values()) {
			if (name.equals(involveCrowd.name())) {
				return involveCrowd;
			}
		}
		return null;
	}

}
